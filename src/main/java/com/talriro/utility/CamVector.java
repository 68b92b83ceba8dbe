package com.talriro.utility;

import java.util.Vector;

/**
 * A vector of table entries.
 */
public class CamVector<E> extends Vector<E> {

	private static final long serialVersionUID = -2760361431963722049L;
}
