/*
 * Gives layout ids shorter field names; each field simply holds the R id.
 */
package ixtevik.hkaj.comg;

import phtmnq.hkaj.comg.R;

/**
 * The view ids that the screens hand to findCachedView.
 */
public final class ViewIds {
    public static final int topBar = R.id.topBar;
    public static final int searchInput = R.id.et_search;
    public static final int viewPager = R.id.view_pager;
    /**
     * Field names differ from the ids: tabGroup is rg_search, and the two banner containers are
     * fl_banner and fl_feed.
     */
    public static final int tabGroup = R.id.rg_search;
    public static final int bannerContainer = R.id.fl_banner;
    public static final int secondBannerContainer = R.id.fl_feed;
    public static final int wordList = R.id.rv_word;
    public static final int characterView = R.id.character_view;
    public static final int paintView = R.id.paint_view;
    public static final int replayButton = R.id.btn_replay;
    public static final int undoButton = R.id.btn_undo;
    public static final int redoButton = R.id.btn_redo;
    public static final int penButton = R.id.btn_pen;
}
