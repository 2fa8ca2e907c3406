/*
 * Wraps text with Unicode direction marks and embeddings so it stays readable inside a paragraph
 * of the given base direction. unicodeWrap estimates the text's direction with a first-strong
 * heuristic and adds a leading mark based on getEntryDirectionality. It wraps the text in an
 * embedding when its direction differs from the context, then adds a trailing mark based on
 * getExitDirectionality. Both scans walk the text with TextIterator, track embedding depth and
 * return -1, 0 or +1.
 */
package app.text;

import android.text.SpannableStringBuilder;

import androidx.core.text.TextDirectionHeuristicCompat;

/** Convenience methods for building Unicode strings with Bidi wrapping. */
public final class BidiFormatter {

  /** Unicode "Left-To-Right Mark" (LRM) character. */
  public static final String LRM_MARK;

  /** Unicode "Right-To-Left Mark" (RLM) character. */
  public static final String RLM_MARK;

  /** A {@code BidiFormatter} for left-to-right context. */
  public static final BidiFormatter LTR;

  /** A {@code BidiFormatter} for right-to-left context. */
  public static final BidiFormatter RTL;

  /**
   * True when the surrounding paragraph is right-to-left; decides between LRM and RLM marks.
   */
  public final boolean isRtlContext;

  static {
    LRM_MARK = Character.toString('\u200e');
    RLM_MARK = Character.toString('\u200f');
    LTR = new BidiFormatter(false);
    RTL = new BidiFormatter(true);
  }

  public BidiFormatter(boolean isRtlContext) {
    this.isRtlContext = isRtlContext;
  }

  /**
   * Results of the directionality scans: -1 left-to-right, 0 unknown, +1 right-to-left.
   */
  private static final int DIR_LTR = -1;
  private static final int DIR_UNKNOWN = 0;
  private static final int DIR_RTL = +1;

  /**
   * Returns the direction of the first strong character at embedding level 0. If the first content
   * lies inside embeddings, it returns the direction of the embedding holding it. "abc" returns
   * DIR_LTR at once; RLE followed by 'a' reaches level 1 with dirState DIR_RTL and returns
   * DIR_RTL.
   */
  public static int getEntryDirectionality(CharSequence text) {
    int dirState = DIR_UNKNOWN;
    int embeddingLevel = 0;
    int firstNonEmptyLevel = 0;
    TextIterator textIterator = new TextIterator(text);
    textIterator.index = 0;
    // At level 0 a strong character returns at once, and other characters leave firstNonEmptyLevel
    // at 0, so the scan goes on. Inside an embedding, the first content character ends the loop.
    while (textIterator.index < textIterator.length && firstNonEmptyLevel == 0) {
      CharSequence chars = textIterator.text;
      byte directionality;
      textIterator.lastChar = chars.charAt(textIterator.index);
      // A surrogate pair is read as one code point, and the index advances by its char count.
      if (Character.isHighSurrogate(textIterator.lastChar)) {
        int codePoint = Character.codePointAt(chars, textIterator.index);
        textIterator.index += Character.charCount(codePoint);
        directionality = Character.getDirectionality(codePoint);
      } else {
        textIterator.index++;
        char lastChar = textIterator.lastChar;
        // Characters below U+0700 use the precomputed directionality table
        if (lastChar < '\u0700') {
          directionality = TextIterator.DIRECTIONALITY_CACHE[lastChar];
        } else {
          directionality = Character.getDirectionality(lastChar);
        }
      }
      switch (directionality) {
        case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
          if (embeddingLevel == 0) {
            return DIR_LTR;
          }
          firstNonEmptyLevel = embeddingLevel;
          break;
        case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
          if (embeddingLevel == 0) {
            return DIR_RTL;
          }
          firstNonEmptyLevel = embeddingLevel;
          break;
        case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
          break;
        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
          embeddingLevel++;
          dirState = DIR_LTR;
          break;
        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
          embeddingLevel++;
          dirState = DIR_RTL;
          break;
        case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
          embeddingLevel--;
          dirState = DIR_UNKNOWN;
          break;
        // Any other type, such as digits or whitespace, counts as content at the current level; at
        // level 0 this value stays 0 and the scan continues.
        default:
          firstNonEmptyLevel = embeddingLevel;
          break;
      }
    }
    if (firstNonEmptyLevel != 0) {
      // A non-unknown dirState means no PDF followed the last opened embedding, so that
      // embedding's direction is returned.
      if (dirState != DIR_UNKNOWN) {
        return dirState;
      }
      // After a PDF reset dirState, the scan walks back from where it stopped. Each PDF raises the
      // level and each opener lowers it, until an opener at firstNonEmptyLevel gives the
      // direction.
      while (textIterator.index > 0) {
        switch (textIterator.getPrecedingDirectionality()) {
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
            if (firstNonEmptyLevel == embeddingLevel) {
              return DIR_LTR;
            }
            embeddingLevel--;
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
            if (firstNonEmptyLevel == embeddingLevel) {
              return DIR_RTL;
            }
            embeddingLevel--;
            break;
          case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
            embeddingLevel++;
            break;
          default:
            break;
        }
      }
    }
    return DIR_UNKNOWN;
  }

  /**
   * Mirrors the entry scan from the end of the text. It returns the direction of the last strong
   * character at level 0, or else the direction of the embedding holding the last content. For
   * "abc" followed by a Hebrew letter, the last character is RTL at level 0, so the result is
   * DIR_RTL.
   */
  public static int getExitDirectionality(CharSequence text) {
    int lastNonEmptyLevel = 0;
    int embeddingLevel = 0;
    TextIterator textIterator = new TextIterator(text);
    textIterator.index = textIterator.length;
    while (textIterator.index > 0) {
      byte directionality = textIterator.getPrecedingDirectionality();
      switch (directionality) {
        case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
          if (embeddingLevel == 0) {
            return DIR_LTR;
          }
          if (lastNonEmptyLevel == 0) {
            lastNonEmptyLevel = embeddingLevel;
          }
          break;
        case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
          if (embeddingLevel == 0) {
            return DIR_RTL;
          }
          if (lastNonEmptyLevel == 0) {
            lastNonEmptyLevel = embeddingLevel;
          }
          break;
        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
          // Walking backwards, an opener closes one level; if that level holds the last content,
          // its direction is the answer.
          if (lastNonEmptyLevel == embeddingLevel) {
            return DIR_LTR;
          }
          embeddingLevel--;
          break;
        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
          if (lastNonEmptyLevel == embeddingLevel) {
            return DIR_RTL;
          }
          embeddingLevel--;
          break;
        case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
          // Seen backwards, a PDF means entering an embedding.
          embeddingLevel++;
          break;
        case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
          break;
        default:
          if (lastNonEmptyLevel == 0) {
            lastNonEmptyLevel = embeddingLevel;
          }
          break;
      }
    }
    return DIR_UNKNOWN;
  }

  public final SpannableStringBuilder unicodeWrap(CharSequence text) {
    TextDirectionHeuristicCompat firstStrong = BidiDirections.FIRST_STRONG_LTR;
    if (text == null) {
      return null;
    }
    // FIRSTSTRONG_LTR treats text without any strong character as left-to-right.
    boolean isRtlText = firstStrong.isRtl(text, 0, text.length());
    SpannableStringBuilder result = new SpannableStringBuilder();

    //Add Left-To-Right or Right-To-Left Mark to the LEADING EDGE of the string
    boolean isRtlLeading = (isRtlText ? BidiDirections.RTL_HEURISTIC : BidiDirections.LTR_HEURISTIC).isRtl(text, 0, text.length());
    // In an LTR context, an LRM is added when the text is RTL overall or starts RTL. In an RTL
    // context, an RLM is added in the mirrored case. Otherwise an empty string is appended.
    boolean addLeadingLrm = !isRtlContext && (isRtlLeading || getEntryDirectionality(text) == DIR_RTL);
    boolean addLeadingRlm = isRtlContext && (!isRtlLeading || getEntryDirectionality(text) == DIR_LTR);
    result.append(addLeadingLrm ? LRM_MARK : (addLeadingRlm ? RLM_MARK : ""));

    //Wrap text in Right-To-Left or Left-To-Right Embedding, closed by Pop Directional Format
    if (isRtlText != isRtlContext) {
      // 8235 is U+202B and 8234 is U+202A, closed by 8236 (U+202C). A Hebrew word in an LTR
      // context becomes LRM, U+202B, text, U+202C, LRM.
      result.append(isRtlText ? (char) 8235 : (char) 8234);
      result.append(text);
      result.append((char) 8236);
    } else {
      result.append(text);
    }

    //Add Left-To-Right or Right-To-Left Mark to the TRAILING EDGE of the string
    boolean isRtlTrailing = (isRtlText ? BidiDirections.RTL_HEURISTIC : BidiDirections.LTR_HEURISTIC).isRtl(text, 0, text.length());
    // Same rule as the leading edge, but using the direction at the end of the text.
    boolean addTrailingLrm = !isRtlContext && (isRtlTrailing || getExitDirectionality(text) == DIR_RTL);
    boolean addTrailingRlm = isRtlContext && (!isRtlTrailing || getExitDirectionality(text) == DIR_LTR);
    result.append(addTrailingLrm ? LRM_MARK : (addTrailingRlm ? RLM_MARK : ""));

    return result;
  }
}
