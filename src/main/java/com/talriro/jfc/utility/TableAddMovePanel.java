package com.talriro.jfc.utility;

import com.talriro.utility.CamVector;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Two tables side by side with buttons between them: "&gt;" moves the entries selected in the
 * left table to the end of the right one, "&lt;" moves them back. A moved entry's side is set to
 * its new table. The columns of each table are those of its prototype entry, which never enters a
 * table.
 */
public class TableAddMovePanel<E extends DefaultCamTableEntry> extends JPanel {

	private static final long serialVersionUID = -4525317400123371420L;

	private final EntryModel leftModel;
	private final EntryModel rightModel;
	private final JTable leftTable;
	private final JTable rightTable;
	private final JButton toRight = new JButton(">");
	private final JButton toLeft = new JButton("<");

	/**
	 * @param flags not used by this panel
	 * @param ref not used by this panel
	 * @param rightPrototype gives the columns of the right table
	 * @param leftPrototype gives the columns of the left table
	 */
	public TableAddMovePanel(int flags, Object ref, E rightPrototype, E leftPrototype) {
		super(new BorderLayout());
		leftModel = new EntryModel(leftPrototype);
		rightModel = new EntryModel(rightPrototype);
		leftTable = new JTable(leftModel);
		rightTable = new JTable(rightModel);
		toRight.addActionListener(e -> move(leftTable, leftModel, rightModel, false));
		toLeft.addActionListener(e -> move(rightTable, rightModel, leftModel, true));

		JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 5));
		buttons.add(toRight);
		buttons.add(toLeft);
		JPanel middle = new JPanel();
		middle.add(buttons);
		add(new JScrollPane(leftTable), BorderLayout.WEST);
		add(middle, BorderLayout.CENTER);
		add(new JScrollPane(rightTable), BorderLayout.EAST);
	}

	private void move(JTable from, EntryModel fromModel, EntryModel toModel, boolean toLeftSide) {
		int[] rows = from.getSelectedRows();
		for (int row : rows) {
			E entry = fromModel.entries.get(row);
			entry.setLeft(toLeftSide);
			toModel.entries.add(entry);
		}
		for (int i = rows.length - 1; i >= 0; i--)
			fromModel.entries.remove(rows[i]);
		fromModel.fireTableDataChanged();
		toModel.fireTableDataChanged();
	}

	public void setLeftTablePreferredSize(Dimension size) {
		leftTable.setPreferredScrollableViewportSize(size);
	}

	public void setRightTablePreferredSize(Dimension size) {
		rightTable.setPreferredScrollableViewportSize(size);
	}

	public JTable getLeftViewPanel() { return leftTable; }
	public JTable getRightViewPanel() { return rightTable; }

	public void setLeftDataVector(CamVector<E> entries) {
		leftModel.setEntries(entries);
	}

	public void setRightDataVector(CamVector<E> entries) {
		rightModel.setEntries(entries);
	}

	/**
	 * The entries of the right table, in table order.
	 */
	public CamVector<E> getRightDataVector() {
		CamVector<E> copy = new CamVector<E>();
		copy.addAll(rightModel.entries);
		return copy;
	}

	/**
	 * Empties both tables and drops the buttons' listeners; may be called again.
	 */
	public void dispose() {
		leftModel.setEntries(new CamVector<E>());
		rightModel.setEntries(new CamVector<E>());
		SomeUtilities.removeCompListeners(toRight);
		SomeUtilities.removeCompListeners(toLeft);
	}

	private class EntryModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private final E prototype;
		private CamVector<E> entries = new CamVector<E>();

		EntryModel(E aPrototype) {
			prototype = aPrototype;
		}

		void setEntries(CamVector<E> theEntries) {
			entries = new CamVector<E>();
			entries.addAll(theEntries);
			fireTableDataChanged();
		}

		public int getRowCount() {
			return entries.size();
		}

		public int getColumnCount() {
			return prototype.getColumnCount();
		}

		@Override
		public String getColumnName(int col) {
			return prototype.getColumnName(col);
		}

		public Object getValueAt(int row, int col) {
			return entries.get(row).getColumnValue(col);
		}
	}
}
