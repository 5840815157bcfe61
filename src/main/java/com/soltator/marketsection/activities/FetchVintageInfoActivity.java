package com.soltator.marketsection.activities;

import app.deeplink.FetchVintageInfoBase;

/**
 * Opens a vintage from a link; the body is DeepLinkVintageActivity, injected by FetchVintageInfoBase.
 */
public class FetchVintageInfoActivity extends FetchVintageInfoBase {
}
