package uk.co.zenrevan.wordsolver.config;

/**
 * The store this release is published to.
 */
public class Release {
	public static boolean isAmazon() {
		return false;
	}
}
