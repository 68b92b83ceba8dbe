package com.talriro.jfc.utility;

/**
 * A panel that edits settings inside an {@link OkApplyCancelDialog}.
 */
public interface IEditorPanel {

	/**
	 * Called once before the dialog is shown.
	 */
	void init();

	/**
	 * Writes the edited settings back.
	 */
	void apply();

	/**
	 * Whether the edited settings are valid and can be applied.
	 */
	boolean canApply();

	/**
	 * Tells the user why the settings cannot be applied.
	 */
	void displayErrorMessage();

	/**
	 * Releases what the panel holds.
	 */
	void dispose();
}
