/*
 * Holds two lists, A and B, of MoveImage items from the street widget package.
 */
package cn.melvirio.chwdsh.bean;

import cn.melvirio.chwdsh.widget.street.MoveImage;

import java.io.Serializable;
import java.util.List;

public class MoveImages implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<MoveImage> A, B;

}
