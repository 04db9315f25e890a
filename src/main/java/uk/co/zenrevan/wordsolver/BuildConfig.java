package uk.co.zenrevan.wordsolver;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
