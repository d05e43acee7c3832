// Stand-in for the vivo ad SDK: one ad request; the stand-in serves one plain view whatever the sizes say.
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public void setVideoPolicy(int videoPolicy) {
        }

        public void setNativeExpressWidth(int width) {
        }

        public void setNativeExpressHegiht(int height) {
        }

        public void setRefreshIntervalSeconds(int seconds) {
        }

        public void setBackUrlInfo(BackUrlInfo backUrlInfo) {
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
