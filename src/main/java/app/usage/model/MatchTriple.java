/*
 * Value type pairing two zxing DataCharacter objects with a FinderPattern, any of which may be
 * null. equals compares all three with Objects.equals, and hashCode XORs their hashes, with a null
 * field adding 0.
 */
package app.usage.model;

import java.util.Objects;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

public final class MatchTriple {
	public final DataCharacter first;
	public final DataCharacter second;
	public final FinderPattern third;

	public MatchTriple(DataCharacter first, DataCharacter second, FinderPattern third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override // java.lang.Object
	public final boolean equals(Object obj) {
		if (!(obj instanceof MatchTriple)) {
			return false;
		}
		MatchTriple other = (MatchTriple) obj;
		return Objects.equals(this.first, other.first) && Objects.equals(this.second, other.second) && Objects.equals(this.third, other.third);
	}

	@Override // java.lang.Object
	public final int hashCode() {
		// XOR ignores order, so swapping first and second keeps the same hash even though equals
		// then returns false.
		return Objects.hashCode(this.first) ^ Objects.hashCode(this.second) ^ Objects.hashCode(this.third);
	}

	/**
	 * This prints as "[ first , second : n ]", where n is third's value, or null.
	 */
	public final String toString() {
		StringBuilder sb = new StringBuilder("[ ");
		sb.append(this.first);
		sb.append(" , ");
		sb.append(this.second);
		sb.append(" : ");
		FinderPattern pattern = this.third;
		sb.append(pattern == null ? "null" : Integer.valueOf(pattern.getValue()));
		sb.append(" ]");
		return sb.toString();
	}
}
