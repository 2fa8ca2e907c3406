package app.internal.coroutines;

import android.text.TextUtils;

import androidx.emoji2.text.n_2;
import androidx.emoji2.text.u_2;

public final class TextMatchRule implements n_2 {


  public final int kind;

  public final String text;

  public TextMatchRule(String str, int i) {
    this.kind = i;
    this.text = str;
  }

  @Override  // androidx.emoji2.text.n_2
  public boolean a(CharSequence charSequence, int i, int i2, u_2 metadata) {
    if (TextUtils.equals(charSequence.subSequence(i, i2), this.text)) {
      // Keep the two low bits and set the third one.
      metadata.c = (metadata.c & 3) | 4;
      return false;
    }
    return true;
  }

  @Override  // androidx.emoji2.text.n_2
  public Object b() {
    return this;
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 0:
        // Kind 0 prints the text in angle brackets. Other kinds use the default form.
        return "<" + this.text + ">";
      default:
        return super.toString();
    }
  }
}
