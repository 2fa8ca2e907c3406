package app.usage.model;

import java.util.Objects;

import N1.b_2;
import N1.c_2;

/**
 * Equality uses Objects.equals per field, so a null field equals only null.
 */
public final class MatchTriple {
	public final b_2 first;
	public final b_2 second;
	public final c_2 third;

	public MatchTriple(b_2 bVar, b_2 bVar2, c_2 cVar) {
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
		c_2 cVar = this.third;
		sb.append(cVar == null ? "null" : Integer.valueOf(cVar.a));
		sb.append(" ]");
		return sb.toString();
	}
}
