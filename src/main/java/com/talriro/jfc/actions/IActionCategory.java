package com.talriro.jfc.actions;

/**
 * A category of actions, as shown in menus and help.
 */
public interface IActionCategory {

	/**
	 * The localized name of the category.
	 */
	String getName();
}
