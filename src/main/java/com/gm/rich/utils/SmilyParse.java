/*
 * Turns emoticon keycodes embedded in text either into inline image spans for display or into
 * keywords for sharing. Three static arrays are index-aligned, tying keycode i to drawable i and
 * to keyword i. A lazily created single instance builds three things from those arrays when it is
 * constructed: a keycode-to-drawable map, a keycode-to-keyword map and one regex that matches any
 * keycode. Both conversion paths scan with that regex and look each match up in the corresponding
 * map, so every keycode must sit at the same index as its drawable and its keyword.
 */
package com.gm.rich.utils;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.gm.common.context.GlobalContext;
import com.gm.rich.view.FaceDrawableSpan;
import com.gm.richedit.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmilyParse {

	/**
	 * Shared instance, created on the first getInstance call; the private constructor keeps other
	 * code from creating more.
	 */
	private static SmilyParse mSmilyParse = null;
	
	/**
	 * Drawable ids, index-aligned with DEFAULT_SMILY_KEYCODE; entry i is the image drawn for
	 * keycode i.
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
            R.drawable.face_dog_75, 
            R.drawable.face_dog_76, 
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
            R.drawable.face_emot_60, };
	/**
	 * Keycodes the regex searches for and the keys of both maps; a duplicate would overwrite the
	 * earlier map entry, because SimpleArrayMap.put replaces the value.
	 */
	public static final String[] DEFAULT_SMILY_KEYCODE = {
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
        ":dog75:", 
        ":dog76:", 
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
        ":cm160:", };

	/**
	 * Text that compileStringToShare puts in place of each keycode, index-aligned with
	 * DEFAULT_SMILY_KEYCODE.
	 */
	public static final String[] DEFAULT_SMILY_KEY_WORD = {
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
        ":dog75:", 
		   ":dog76:", 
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
		"[雪人]", };

	
	/**
	 * These initializers run in declaration order when the instance is made, reading static arrays
	 * already set up by class initialization; a length mismatch makes getInstance throw
	 * IllegalStateException.
	 */
	private SimpleArrayMap<String, Integer> mResToIcons = buileResToDrawableMap();
	private SimpleArrayMap<String, String> mKeycodeToKeyword = buileKeycodeToKeywordMap();
	private Pattern mPattern = buildPattern();

	/**
	 * Returns the same instance on every call after the first.
	 */
	public static SmilyParse getInstance()
	{
		if(mSmilyParse == null)
		{
			mSmilyParse = new SmilyParse();
		}
		
		return mSmilyParse;
	}
	private SmilyParse()
	{
		
	}
	
	private SimpleArrayMap<String, Integer> buileResToDrawableMap() {
		// Checked first so the loop can index both arrays with the same i without running past the
		// shorter one.
		if(DEFAULT_SMILY_KEYCODE.length != DEFAULT_SMILY_ICONS.length)
		{
			throw new IllegalStateException("length is Illegal");
		}
		SimpleArrayMap<String, Integer> resToIcons = new SimpleArrayMap<String, Integer>();
		
		int length = DEFAULT_SMILY_KEYCODE.length;
		for(int i=0;i<length;i++)
		{
			// For i = 0 this maps ":dog61:" to R.drawable.face_dog_61.
			resToIcons.put(DEFAULT_SMILY_KEYCODE[i], DEFAULT_SMILY_ICONS[i]);
		}
		
		return resToIcons;
	}
	private SimpleArrayMap<String, String> buileKeycodeToKeywordMap() {
		// Same length guard as above, for the keyword array.
		if(DEFAULT_SMILY_KEYCODE.length != DEFAULT_SMILY_KEY_WORD.length)
		{
			throw new IllegalStateException("length is Illegal");
		}
		SimpleArrayMap<String, String> ketcodeToKeyword = new SimpleArrayMap<String, String>();
		
		int length = DEFAULT_SMILY_KEYCODE.length;
		for(int i=0;i<length;i++)
		{
			// For i = 0 this maps ":dog61:" to the first entry of DEFAULT_SMILY_KEY_WORD.
			ketcodeToKeyword.put(DEFAULT_SMILY_KEYCODE[i], DEFAULT_SMILY_KEY_WORD[i]);
		}
		
		return ketcodeToKeyword;
	}

	// 匹配任意一个表情代码
	private Pattern buildPattern() {
		StringBuilder patternString = new StringBuilder();
		patternString.append('(');
		for (int i = 0; i < DEFAULT_SMILY_KEYCODE.length; i++) {
			String s = DEFAULT_SMILY_KEYCODE[i];
			// Pattern.quote makes each keycode match literally, so characters such as ':' are
			// never read as regex syntax.
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Swaps the trailing '|' left after the last keycode for ')', so keycodes A and B give
		// "(\QA\E|\QB\E)". This needs a non-empty array, since a lone "(" would become ")" and
		// fail to compile.
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	/**
	 * 将表情代码转换为表情，加入SpannableStringBuilder
	 */
	public SpannableStringBuilder compileStringToDisply(Context context, CharSequence text)
	{
		// Spacing 0 is the default passed through to FaceDrawableSpan.
		return compileStringToDisply(context, text,0);
	}
	/**
	 * 将表情代码转换为表情，加入SpannableStringBuilder
	 */
	public  SpannableStringBuilder compileStringToDisplay(CharSequence text) {
		// Uses the application context from GlobalContext and the two-argument overload's spacing
		// of 0.
		return compileStringToDisply(GlobalContext.getContext(), text);
	}
	public  SpannableStringBuilder compileStringToDisplay(CharSequence text,int spacing) {
		return compileStringToDisply(GlobalContext.getContext(), text,spacing);
	}
	
	/**
	 * Spans go on a copy of text whose characters never change, so match offsets from scanning the
	 * original line up with the copy. The keycode characters stay in place, and the span covers
	 * exactly them: "hi:dog61:" gets a span over offsets 2 to 9.
	 */
	public  SpannableStringBuilder compileStringToDisply(Context context, CharSequence text,int spacing){
		SpannableStringBuilder eSpannableStringBuilder = new SpannableStringBuilder(text);
		Matcher m = mPattern.matcher(text);
		while (m.find()) {
			String text_ = m.group();
			
			// Each match is one of the keycodes the pattern was built from, so the lookup finds an
			// entry and intValue is never called on null.
			int xml_id = mResToIcons.get(text_).intValue();
		
			FaceDrawableSpan mFaceDrawableSpan = new FaceDrawableSpan(xml_id, spacing);
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the keycode outside the
			// image span.
			eSpannableStringBuilder.setSpan(mFaceDrawableSpan,
					m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
	}
	return eSpannableStringBuilder;}
	/**
	 * The matcher keeps scanning the original string while text is reassigned, because Strings are
	 * immutable, so match positions are never disturbed by the replacements.
	 */
	public String  compileStringToShare(Context context, String text){
		Matcher m = mPattern.matcher(text);
		while (m.find()) {
			String text_ = m.group();			
			// Gives the keyword at the same array index as the matched keycode.
			String desp = mKeycodeToKeyword.get(text_);
			// String.replace swaps every occurrence at once, so ":dog61: :dog61:" is fully
			// converted on the first match and the second match finds nothing left to replace.
			text = text.replace(text_, desp);
		
	}
	
	// Text containing no keycodes comes back unchanged.
	return text;}
}
