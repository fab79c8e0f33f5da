/*
 * Contract for converting plain text into styled Spanned text.
 */
package com.sytalio.forum.ui.mentions.text.listener;

import android.text.Spanned;

public interface ParserConverter {
    Spanned convert(final CharSequence charSequence);
}
