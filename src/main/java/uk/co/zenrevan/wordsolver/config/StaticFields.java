package uk.co.zenrevan.wordsolver.config;

/**
 * Build-wide settings of this release.
 */
public class StaticFields {
	/** This is the Lite app: word lengths up to 8 letters and 100 results. */
	public static final boolean LITE = true;
}
