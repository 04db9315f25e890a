package uk.co.zenrevan.wordsolver.activity;

/**
 * Main tab activity variant started when the transparent preference is set.
 */
public class TranslucentMainTabActivity extends MainTabActivity {};
