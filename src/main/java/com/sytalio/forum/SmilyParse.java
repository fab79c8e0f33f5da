/*
 * Turns smiley codes such as ":dog61:" inside text into inline images for display, or into
 * bracketed keywords for sharing. Three static arrays run in parallel, so index i of each
 * describes the same smiley. The one shared instance builds two lookup maps and one regex from
 * those arrays when first created. Both compile methods scan with that regex and look each match
 * up in one of the maps.
 */
package com.sytalio.forum;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.sytalio.forum.view.FaceDrawableSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmilyParse {

	
	/**
	 * Lazily created by getInstance; the maps and the pattern are built only once for the life of
	 * the process.
	 */
	private static SmilyParse mSmilyParse = null;
	/**
	 * Drawable for each code in DEFAULT_SMILY_KEYCODE at the same index; the constructor throws if
	 * the two lengths differ.
	 */
	public static final int[] DEFAULT_SMILY_ICONS = new int[] {
		R.drawable.face_dog_61,
		R.drawable.face_dog_62,
		R.drawable.face_dog_63,
		R.drawable.face_dog_64,
		R.drawable.face_dog_65,
		R.drawable.face_dog_66,
		R.drawable.face_dog_67,
		R.drawable.face_dog_68,
		R.drawable.face_dog_69,
		R.drawable.face_dog_70,
		R.drawable.face_dog_71,
		R.drawable.face_dog_72,
		R.drawable.face_dog_73,
		R.drawable.face_dog_74,
		R.drawable.face_dog_77,
		R.drawable.face_dog_78,
		R.drawable.face_dog_79,
		R.drawable.face_dog_80,
		R.drawable.face_dog_81,
		R.drawable.face_dog_82,
		R.drawable.face_dog_83,
		R.drawable.face_dog_84,
		R.drawable.face_dog_85,
		R.drawable.face_dog_86,
		R.drawable.face_emot_01,
		R.drawable.face_emot_02,
		R.drawable.face_emot_03,
		R.drawable.face_emot_04,
		R.drawable.face_emot_05,
		R.drawable.face_emot_06,
		R.drawable.face_emot_07,
		R.drawable.face_emot_08,
		R.drawable.face_emot_09,
		R.drawable.face_emot_10,
		R.drawable.face_emot_11,
		R.drawable.face_emot_12,
		R.drawable.face_emot_13,
		R.drawable.face_emot_14,
		R.drawable.face_emot_15,
		R.drawable.face_emot_16,
		R.drawable.face_emot_17,
		R.drawable.face_emot_18,
		R.drawable.face_emot_19,
		R.drawable.face_emot_20,
		R.drawable.face_emot_21,
		R.drawable.face_emot_22,
		R.drawable.face_emot_23,
		R.drawable.face_emot_24,
		R.drawable.face_emot_25,
		R.drawable.face_emot_26,
		R.drawable.face_emot_27,
		R.drawable.face_emot_28,
		R.drawable.face_emot_29,
		R.drawable.face_emot_30,
		R.drawable.face_emot_31,
		R.drawable.face_emot_32,
		R.drawable.face_emot_33,
		R.drawable.face_emot_34,
		R.drawable.face_emot_35,
		R.drawable.face_emot_36,
		R.drawable.face_emot_37,
		R.drawable.face_emot_38,
		R.drawable.face_emot_39,
		R.drawable.face_emot_40,
		R.drawable.face_emot_41,
		R.drawable.face_emot_42,
		R.drawable.face_emot_43,
		R.drawable.face_emot_44,
		R.drawable.face_emot_45,
		R.drawable.face_emot_46,
		R.drawable.face_emot_47,
		R.drawable.face_emot_48,
		R.drawable.face_emot_49,
		R.drawable.face_emot_50,
		R.drawable.face_emot_51,
		R.drawable.face_emot_52,
		R.drawable.face_emot_53,
		R.drawable.face_emot_54,
		R.drawable.face_emot_55,
		R.drawable.face_emot_56,
		R.drawable.face_emot_57,
		R.drawable.face_emot_58,
		R.drawable.face_emot_59,
		R.drawable.face_emot_60
	};
	/**
	 * The literal codes that are searched for in text; each one is the key into both maps.
	 */
	public static final String[] DEFAULT_SMILY_KEYCODE = new String[] {
		":dog61:",
		":dog62:",
		":dog63:",
		":dog64:",
		":dog65:",
		":dog66:",
		":dog67:",
		":dog68:",
		":dog69:",
		":dog70:",
		":dog71:",
		":dog72:",
		":dog73:",
		":dog74:",
		":dog77:",
		":dog78:",
		":dog79:",
		":dog80:",
		":dog81:",
		":dog82:",
		":dog83:",
		":dog84:",
		":dog85:",
		":dog86:",
		":cm101:",
		":cm102:",
		":cm103:",
		":cm104:",
		":cm105:",
		":cm106:",
		":cm107:",
		":cm108:",
		":cm109:",
		":cm110:",
		":cm111:",
		":cm112:",
		":cm113:",
		":cm114:",
		":cm115:",
		":cm116:",
		":cm117:",
		":cm118:",
		":cm119:",
		":cm120:",
		":cm121:",
		":cm122:",
		":cm123:",
		":cm124:",
		":cm125:",
		":cm126:",
		":cm127:",
		":cm128:",
		":cm129:",
		":cm130:",
		":cm131:",
		":cm132:",
		":cm133:",
		":cm134:",
		":cm135:",
		":cm136:",
		":cm137:",
		":cm138:",
		":cm139:",
		":cm140:",
		":cm141:",
		":cm142:",
		":cm143:",
		":cm144:",
		":cm145:",
		":cm146:",
		":cm147:",
		":cm148:",
		":cm149:",
		":cm150:",
		":cm151:",
		":cm152:",
		":cm153:",
		":cm154:",
		":cm155:",
		":cm156:",
		":cm157:",
		":cm158:",
		":cm159:",
		":cm160:"
	};
	public static final String[] DEFAULT_SMILY_KEY_WORD = new String[] {
		"[做鬼脸]",
		"[抓狂]",
		"[不懂]",
		"[摇头]",
		"[吻]",
		"[点头]",
		"[饿了]",
		"[发火]",
		"[有消息]",
		"[头晕]",
		"[闭嘴]",
		"[大哭]",
		"[呲牙]",
		"[奋斗]",
		"[看美女]",
		"[酷]",
		"[困了]",
		"[求饶]",
		"[欠扁]",
		"[骂人]",
		"[钱眼]",
		"[美女]",
		"[你好]",
		"[跑步]",
		"[惊讶]",
		"[傲慢]",
		"[羡慕]",
		"[流泪]",
		"[痛哭]",
		"[尴尬]",
		"[愤怒]",
		"[鬼脸]",
		"[笑脸]",
		"[微笑]",
		"[难过]",
		"[超酷]",
		"[抽烟]",
		"[吐了]",
		"[偷笑]",
		"[亲一个]",
		"[伸舌头]",
		"[害羞的笑]",
		"[得意的笑]",
		"[可爱的笑]",
		"[口水]",
		"[囧]",
		"[晕]",
		"[住嘴]",
		"[色迷]",
		"[困]",
		"[太惊讶了]",
		"[汗]",
		"[憨笑]",
		"[大兵]",
		"[思考]",
		"[疑问]",
		"[好]",
		"[不]",
		"[强]",
		"[弱]",
		"[赞]",
		"[鄙视]",
		"[握手]",
		"[再见]",
		"[叹气]",
		"[打]",
		"[吃]",
		"[打电话]",
		"[送花]",
		"[加油]",
		"[猪头]",
		"[猫猫]",
		"[生日蛋糕]",
		"[咖啡]",
		"[鲜花]",
		"[凋谢]",
		"[心跳]",
		"[心碎]",
		"[礼物]",
		"[闪电]",
		"[衰]",
		"[足球]",
		"[便便]",
		"[雪人]"
	};
	
	// The HashMap of smiley resource IDs indexed by the smiley code
	private Map<String, Integer> mResToIcons;
	/**
	 * Code to bracketed keyword, read by compileStringToShare.
	 */
	private Map<String, String> mKeycodeToKeyword;

	/**
	 * Alternation of every code, used by both compile methods.
	 */
	private Pattern mPattern;
	
	/**
	 * The maps are built before the pattern, so a length mismatch between the arrays throws
	 * IllegalStateException before anything else is set up.
	 */
	private SmilyParse() {
		mResToIcons = buileResToDrawableMap();
		mKeycodeToKeyword = buileKeycodeToKeywordMap();
		mPattern = buildPattern();
	}
	
	public static SmilyParse getInstance() {
		if (mSmilyParse == null) {
			mSmilyParse = new SmilyParse();
		}
		return mSmilyParse;
	}
	

    /**
     * Pairs DEFAULT_SMILY_KEYCODE[i] with DEFAULT_SMILY_ICONS[i], so ":dog61:" maps to
     * face_dog_61.
     */
    private HashMap<String,Integer> buileResToDrawableMap() {

		if (DEFAULT_SMILY_KEYCODE.length != DEFAULT_SMILY_ICONS.length) {
			throw new IllegalStateException("length is Illegal");
		}
		
		HashMap<String,Integer> map = new HashMap<String,Integer>();
		for (int i = 0; i < DEFAULT_SMILY_KEYCODE.length; i++) {
			map.put(DEFAULT_SMILY_KEYCODE[i],
					DEFAULT_SMILY_ICONS[i]);
		}

		return map;
	}
    
    /**
     * Pairs each code with the keyword at the same index, so ":dog61:" maps to the first keyword
     * in DEFAULT_SMILY_KEY_WORD.
     */
    private HashMap<String,String> buileKeycodeToKeywordMap() {

    	if (DEFAULT_SMILY_KEYCODE.length != DEFAULT_SMILY_KEY_WORD.length) {
    		throw new IllegalStateException("length is Illegal");
    	}

    	HashMap<String,String> map = new HashMap<String,String>();
    	for (int i = 0; i < DEFAULT_SMILY_KEYCODE.length; i++) {
    		map.put(DEFAULT_SMILY_KEYCODE[i],
    				DEFAULT_SMILY_KEY_WORD[i]);
    	}

    	return map;
    }

	/**
	 * Builds the regular expression we use to find smiley codes in
	 * {@link #compileStringToDisply} and {@link #compileStringToShare}.
	 */
	private Pattern buildPattern() {
		StringBuilder sb = new StringBuilder();
		
		// Build a regex that looks like (:dog61:|:dog62:|...), but escaping the smilies
		// properly so they will be interpreted literally by the regex matcher.
		sb.append('(');
		// Pattern.quote wraps each code in \Q...\E, so the codes ":dog61:" and ":dog62:" give
		// "(\Q:dog61:\E|\Q:dog62:\E)".
		for (int i=0; i<DEFAULT_SMILY_KEYCODE.length; i++) {
			sb.append(Pattern.quote(DEFAULT_SMILY_KEYCODE[i]));
			sb.append('|');
		}
		// Replace the extra '|' with a ')'
		sb.replace(sb.length() - 1, sb.length(), ")");
		return Pattern.compile(sb.toString());
	}

	/**
	 * Same as the three-argument form, with spacing 0.
	 */
	public SpannableStringBuilder compileStringToDisply(Context context, CharSequence text) {
		return compileStringToDisply(context, text, 0);
	}

	/**
	 * Each code found gets a FaceDrawableSpan, and spacing is passed through unchanged; text with
	 * no codes comes back as an unstyled copy.
	 */
	public SpannableStringBuilder compileStringToDisply(Context context, CharSequence text, int spacing) {
		
		// The builder starts as a copy of text, so match offsets from the matcher on text line up
		// with positions in sb.
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		Matcher m = mPattern.matcher(text);
		while (m.find()) {
			// The lookup cannot miss, because the pattern matches only keys of mResToIcons.
			int resId = mResToIcons.get(m.group());
			// The span covers only the code, so in "hi :dog61:" it covers indices 3 to 10, and the
			// characters stay in the text under the image.
			sb.setSpan(new FaceDrawableSpan(context, resId, spacing), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}
	
	/**
	 * Returns the text with every code replaced by its bracketed keyword; text with no codes is
	 * returned unchanged.
	 */
	public String compileStringToShare(Context context, String text) {
		// The matcher keeps the original string, so reassigning text below does not disturb the
		// scan.
		Matcher m = mPattern.matcher(text);
		while (m.find()) {
			String key = m.group();
			String keyword = mKeycodeToKeyword.get(key);
			// String.replace swaps every copy of the code at once, so for ":dog61: :dog61:" the
			// first match rewrites both, and the second match's replace finds nothing to change.
			text = text.replace(key, keyword);
		}
		
		return text;
	}
}
