/*
 * Declares a class whose only member is a per-instance log tag.
 */
package edu.zalratec.utils;

public class TextUtil {
	private String TAG="TextUtil";
}
