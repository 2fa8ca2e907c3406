package app.usage.model;

import java.util.Objects;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * Equality uses Objects.equals per field, so a null field equals only null.
 */
public final class MatchTriple {
	public final DataCharacter first;
	public final DataCharacter second;
	public final FinderPattern third;

	public MatchTriple(DataCharacter bVar, DataCharacter bVar2, FinderPattern cVar) {
		this.first = bVar;
		this.second = bVar2;
		this.third = cVar;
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
		// Because of XOR, swapping first and second gives the same hash, and an equal first and
		// second cancel out.
		return Objects.hashCode(this.first) ^ Objects.hashCode(this.second) ^ Objects.hashCode(this.third);
	}

	/**
	 * This prints as "[ first , second : n ]", where n is third's a, or null.
	 */
	public final String toString() {
		StringBuilder sb = new StringBuilder("[ ");
		sb.append(this.first);
		sb.append(" , ");
		sb.append(this.second);
		sb.append(" : ");
		FinderPattern cVar = this.third;
		sb.append(cVar == null ? "null" : Integer.valueOf(cVar.getValue()));
		sb.append(" ]");
		return sb.toString();
	}
}
