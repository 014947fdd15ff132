package com.norteria.jsdk.Model;

import com.torritor.jh.sdk.core.entity.RequestParams;

/**
 * A game's ad request: the ad code and whom it is shown to.
 */
public class AdParams extends RequestParams {
}
