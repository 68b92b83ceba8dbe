package com.talriro.jfc.utility;

/**
 * A row of a {@link TableAddMovePanel}: its columns and the side (left or right table) it
 * stands on.
 */
public class DefaultCamTableEntry {

	private boolean left;

	public boolean isLeft() { return left; }
	public void setLeft(boolean isLeft) { left = isLeft; }

	public int getColumnCount() {
		return 1;
	}

	public String getColumnName(int col) {
		return "";
	}

	public Object getColumnValue(int col) {
		return toString();
	}
}
