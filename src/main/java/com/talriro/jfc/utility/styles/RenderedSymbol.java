package com.talriro.jfc.utility.styles;

import java.awt.Color;
import java.io.Serializable;

/**
 * What a painted symbol and a painted line share: colour, thickness and a description.
 */
public abstract class RenderedSymbol implements Serializable {

	static final long serialVersionUID = 4630452237741284146L;

	/**
	 * The thickness of a rendered symbol. The id is the stored value and the stroke width in
	 * pixels; it stays fixed whatever the order of the constants.
	 */
	public enum Thickness {
		THIN(1), MEDIUM(2), THICK(3);

		private final int id;

		Thickness(int anId) {
			id = anId;
		}

		public int getId() {
			return id;
		}

		/**
		 * The thickness with the given id; an unknown id (an old stored 0, say) reads as THIN.
		 */
		public static Thickness valueOf(int anId) {
			for (Thickness t : values()) {
				if (t.id == anId)
					return t;
			}
			return THIN;
		}

		float getWidth() {
			return id;
		}
	}

	private Color color;
	private Thickness thickness;
	private String description;
	private boolean descriptionRendered;

	protected RenderedSymbol(Color aColor, Thickness aThickness) {
		color = aColor;
		thickness = aThickness;
	}

	public Color getColor() { return color; }
	public void setColor(Color aColor) { color = aColor; }
	public Thickness getThickness() { return thickness; }
	public void setThickness(Thickness aThickness) { thickness = aThickness; }
	public String getDescription() { return description; }
	public void setDescription(String aDescription) { description = aDescription; }
	public void setDescriptionRendered(boolean isRendered) { descriptionRendered = isRendered; }

	/**
	 * The stroke width of a thickness; null is as thin as THIN.
	 */
	static float widthOf(Thickness aThickness) {
		return aThickness == null ? Thickness.THIN.getWidth() : aThickness.getWidth();
	}
}
