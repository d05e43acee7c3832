/*
 * Supplies the vivo channel. platformInit starts the ad SDK with the config's media_id, and initYy
 * starts the union SDK with its app_id. Both use the manager's static context and config, so
 * AdCoCoManager.init must have run first. builders() feeds createBuilder's scan by bid.
 */
package com.valnetec.ad.vivo;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.vivo.builder.BannerAdBuilder;
import com.valnetec.ad.vivo.builder.BannerNativeTemplateAdBuilder;
import com.valnetec.ad.vivo.builder.InterstitialNativeTemplateAdBuilder;
import com.valnetec.ad.vivo.builder.SplashAdBuilder;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * The vivo channel: the vivo ad SDK, the vivo union (account) SDK and the vivo builders.
 */
public class VivoAdCoCoFactory extends AdCoCoFactory {
    @Override
    public void platformInit() {
        VivoAdManager.init(AdCoCoManager.context, (String) AdAppContextInterface.appConfig.get("media_id"));
    }

    @Override
    public void initYy() {
        VivoUnionSDK.initSdk(AdCoCoManager.context, (String) AdAppContextInterface.appConfig.get("app_id"));
    }

    @Override
    protected AdCoCoBuilder[] builders() {
        // Each call makes new instances, so every slot gets its own builder even when two slots
        // share a bid.
        return new AdCoCoBuilder[]{new SplashAdBuilder(), new BannerAdBuilder(),
                new BannerNativeTemplateAdBuilder(), new InterstitialNativeTemplateAdBuilder()};
    }
}
