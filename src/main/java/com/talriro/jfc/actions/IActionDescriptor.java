package com.talriro.jfc.actions;

import javax.swing.KeyStroke;

/**
 * Describes an action for menus, buttons and help: its name, category and keys.
 */
public interface IActionDescriptor {

	/**
	 * The localized name of the action.
	 */
	String getName();

	IActionCategory getCategory();

	/**
	 * The position of the action within its category.
	 */
	int getOrdinal();

	void setOnOffImageToButton(boolean isSelected);

	/**
	 * The key strokes that start the action.
	 */
	KeyStroke[] getKeyStrokes();

	/**
	 * The first key stroke, or null.
	 */
	KeyStroke getHotkey();
}
