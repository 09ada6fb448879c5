/* Stand-in for the AnyThink/TopOn ad SDK: the small "splash eye" ad left after a splash (none here). */
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
