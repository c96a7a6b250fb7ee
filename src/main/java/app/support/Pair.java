/*
 * Immutable, serializable pair of two values with value-based equality and Kotlin-style
 * destructuring through component1 and component2.
 */
package app.support;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {

	public final A first;
	public final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public final A getFirst() {
		return this.first;
	}

	public final B getSecond() {
		return this.second;
	}

	@Override
	public String toString() {
		return "(" + this.first + ", " + this.second + ")";
	}

	public final A component1() {
		return this.first;
	}

	public final B component2() {
		return this.second;
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof Pair) {
				Pair other = (Pair) o;
				// Intrinsics.areEqual treats two nulls as equal, so (null, x) equals another
				// (null, x).
				if (Intrinsics.areEqual(this.first, other.first) && Intrinsics.areEqual(this.second, other.second)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		Object first = this.first;
		int secondHash = 0;
		// Combines the hashes as 31 * hash(first) + hash(second), with null counting as 0. For
		// example, hashes 2 and 5 give 67.
		int result = (first != null ? first.hashCode() : 0) * 31;
		Object second = this.second;
		if (second != null) {
			secondHash = second.hashCode();
		}
		return result + secondHash;
	}
}
