package com.norteria.jsdk;

import com.torritor.jh.sdk.core.JSdkConfig;

/**
 * The game's aggregation settings as UnionJSDK hands them out.
 */
public interface Params extends JSdkConfig {
}
