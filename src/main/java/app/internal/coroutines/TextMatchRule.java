/*
 * Pairs a text with a kind code. For kind 0, toString puts the text in angle brackets, so "abc"
 * becomes "<abc>"; every other kind uses Object's default form.
 */
package app.internal.coroutines;

import android.text.TextUtils;

public final class TextMatchRule {


  public final int kind;

  public final String text;

  public TextMatchRule(String text, int kind) {
    this.kind = kind;
    this.text = text;
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 0:
        return "<" + this.text + ">";
      default:
        return super.toString();
    }
  }
}
