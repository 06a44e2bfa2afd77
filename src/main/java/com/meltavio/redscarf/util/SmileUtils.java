/*
 * Maps each expression code to its drawable through a quoted regex, kept in registration order so
 * the codes are tried as listed. getSmiledText wraps text in a new Spannable and runs addSmiles
 * over it, and containsKey tests whether a whole string is exactly one code.
 */
package com.meltavio.redscarf.util;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.meltavio.redscarf.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns expression codes in text into their images. Each field is named like its drawable, so
 * the expression grid finds a code by the drawable's name.
 */
public class SmileUtils {
	/**
	 * Codes are matched literally, brackets included, because addPattern quotes them.
	 */
	public static final String ee_1 = "[:)]";
	public static final String ee_2 = "[:D]";
	public static final String ee_3 = "[;)]";
	public static final String ee_4 = "[:o]";
	public static final String ee_5 = "[:p]";
	public static final String ee_6 = "[:(]";
	public static final String ee_7 = "[:@]";
	public static final String ee_8 = "[:s]";

	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	/**
	 * LinkedHashMap keeps the registration order, which is the order addSmiles scans in.
	 */
	private static final Map<Pattern, Integer> emoticons = new LinkedHashMap<Pattern, Integer>();

	static {
		addPattern(ee_1, R.drawable.ee_1);
		addPattern(ee_2, R.drawable.ee_2);
		addPattern(ee_3, R.drawable.ee_3);
		addPattern(ee_4, R.drawable.ee_4);
		addPattern(ee_5, R.drawable.ee_5);
		addPattern(ee_6, R.drawable.ee_6);
		addPattern(ee_7, R.drawable.ee_7);
		addPattern(ee_8, R.drawable.ee_8);
	}

	private static void addPattern(String smile, int resource) {
		// Pattern.quote makes '[', '(' and ')' literal; unquoted, "[:)]" would be read as a
		// character class.
		emoticons.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	/**
	 * Puts an image span over every code in the text that has none yet.
	 */
	public static boolean addSmiles(Context context, Spannable spannable) {
		boolean hasChanges = false;
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				// Spans lying wholly inside the match are replaced, while one reaching outside it
				// blocks the new span so a larger image is not split. For example, an old span
				// over 0..4 with a match at 0..4 is removed and set again.
				for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
					if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
						spannable.removeSpan(span);
					} else {
						set = false;
						break;
					}
				}
				if (set) {
					hasChanges = true;
					// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the image.
					spannable.setSpan(new ImageSpan(context, entry.getValue()), matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		// True when any span was set, which tells callers the text changed.
		return hasChanges;
	}

	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = spannableFactory.newSpannable(text);
		addSmiles(context, spannable);
		return spannable;
	}

	public static boolean containsKey(String key) {
		for (Pattern pattern : emoticons.keySet()) {
			// matches() needs the whole key to be the code: "[:)]" gives true and "a[:)]" gives
			// false.
			if (pattern.matcher(key).matches()) {
				return true;
			}
		}
		return false;
	}
}
