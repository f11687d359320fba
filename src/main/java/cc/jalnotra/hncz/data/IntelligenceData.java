/*
 * Groups one float maximum with two nested objects, AvgCountBean and SingleCountBean, which each
 * hold seven float fields under the same base names, the second set suffixed _s. Nothing here
 * computes, validates or links the values: callers fill them through setters and read them back
 * unchanged. Both nested references start null, so getAvgCount and getSingleCount return null
 * until their setters run, while every float field defaults to 0.0.
 */
package cc.jalnotra.hncz.data;

public class IntelligenceData {

    /**
     * A float keeps about seven significant digits, so a value such as 12345.678 is stored
     * rounded; it reads 0.0 when never set.
     */
    private float maxCount;
    /**
     * Left null until setAvgCount runs; callers reading its fields must check for null first.
     */
    private AvgCountBean AvgCount;
    private SingleCountBean SingleCount;

    public float getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public AvgCountBean getAvgCount() {
        return AvgCount;
    }

    public void setAvgCount(AvgCountBean AvgCount) {
        this.AvgCount = AvgCount;
    }

    public SingleCountBean getSingleCount() {
        return SingleCount;
    }

    public void setSingleCount(SingleCountBean SingleCount) {
        this.SingleCount = SingleCount;
    }

    /**
     * Static nested class, so an instance can be built alone with new
     * IntelligenceData.AvgCountBean() and needs no outer object.
     */
    public static class AvgCountBean {

        private float dxxy;
        private float zzlljy;
        private float sxll;
        private float ywzspx;
        private float xljk;
        private float kxrwsyjy;
        private float zcfgjy;

        /**
         * Accessors appear in a different order from the field declarations; each still reads or
         * writes only its own field.
         */
        public float getSxll() {
            return sxll;
        }

        public void setSxll(float sxll) {
            this.sxll = sxll;
        }

        public float getDxxy() {
            return dxxy;
        }

        public void setDxxy(float dxxy) {
            this.dxxy = dxxy;
        }

        public float getZzlljy() {
            return zzlljy;
        }

        public void setZzlljy(float zzlljy) {
            this.zzlljy = zzlljy;
        }

        public float getZcfgjy() {
            return zcfgjy;
        }

        public void setZcfgjy(float zcfgjy) {
            this.zcfgjy = zcfgjy;
        }

        public float getXljk() {
            return xljk;
        }

        public void setXljk(float xljk) {
            this.xljk = xljk;
        }

        public float getYwzspx() {
            return ywzspx;
        }

        public void setYwzspx(float ywzspx) {
            this.ywzspx = ywzspx;
        }

        public float getKxrwsyjy() {
            return kxrwsyjy;
        }

        public void setKxrwsyjy(float kxrwsyjy) {
            this.kxrwsyjy = kxrwsyjy;
        }
    }


    /**
     * Pairs field for field with AvgCountBean, dxxy with dxxy_s and so on, but no code ties a pair
     * together, so setting one side never changes the other.
     */
    public static class SingleCountBean {

        private float dxxy_s;
        private float zzlljy_s;
        private float sxll_s;
        private float ywzspx_s;
        private float xljk_s;
        private float kxrwsyjy_s;
        private float zcfgjy_s;

        public float getSxll_s() {
            return sxll_s;
        }

        public void setSxll_s(float sxll_s) {
            this.sxll_s = sxll_s;
        }

        public float getDxxy_s() {
            return dxxy_s;
        }

        public void setDxxy_s(float dxxy_s) {
            this.dxxy_s = dxxy_s;
        }

        public float getZzlljy_s() {
            return zzlljy_s;
        }

        public void setZzlljy_s(float zzlljy_s) {
            this.zzlljy_s = zzlljy_s;
        }

        public float getZcfgjy_s() {
            return zcfgjy_s;
        }

        public void setZcfgjy_s(float zcfgjy_s) {
            this.zcfgjy_s = zcfgjy_s;
        }

        public float getXljk_s() {
            return xljk_s;
        }

        public void setXljk_s(float xljk_s) {
            this.xljk_s = xljk_s;
        }

        public float getYwzspx_s() {
            return ywzspx_s;
        }

        public void setYwzspx_s(float ywzspx_s) {
            this.ywzspx_s = ywzspx_s;
        }

        public float getKxrwsyjy_s() {
            return kxrwsyjy_s;
        }

        public void setKxrwsyjy_s(float kxrwsyjy_s) {
            this.kxrwsyjy_s = kxrwsyjy_s;
        }
    }
}
