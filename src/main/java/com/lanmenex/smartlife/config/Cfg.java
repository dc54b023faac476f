package com.lanmenex.smartlife.config;

import com.galsania.net.HttpsCfg;

/**
 * The app's name for the SDK's operation results: OperationResult and OperationResultType are
 * inherited from HttpsCfg, so both layers report through the same types.
 */
public class Cfg extends HttpsCfg {
}
