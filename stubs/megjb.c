/* Stand-in for the billing SDK's native library megjb, which CmgameApplication loads at start.
 * The SDK is not rebuilt here, so the library holds nothing. */
