package com.talriro.jfc.utility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A modal dialog around an editor panel with OK, Apply and Cancel buttons. OK applies the
 * settings and closes, Apply applies them and stays open; either tells the user when they
 * cannot be applied. Cancel and closing the window apply nothing.
 */
public class OkApplyCancelDialog extends JDialog {

	private static final long serialVersionUID = 6263771808545209613L;

	/**
	 * @param owner the frame the dialog belongs to, may be null
	 * @param resizable whether the user may resize the dialog
	 */
	public <P extends JComponent & IEditorPanel> OkApplyCancelDialog(JFrame owner, String title, final P editor,
			boolean resizable) {
		super(owner, title, true);
		setResizable(resizable);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		editor.init();

		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			if (apply(editor))
				dispose();
		});
		JButton applyButton = new JButton("Apply");
		applyButton.addActionListener(e -> apply(editor));
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(applyButton);
		buttons.add(cancel);
		getContentPane().add(editor, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
	}

	private static boolean apply(IEditorPanel editor) {
		if (!editor.canApply()) {
			editor.displayErrorMessage();
			return false;
		}
		editor.apply();
		return true;
	}
}
