/*
 * Holds one immutable set of player options, built from a PlayerParametersBuilder and turned back
 * into one by toBuilder. Fields are copied one by one in the constructor, and equals and hashCode
 * both cover every field. The extras and options fields are passed through the copyOf methods of
 * their own classes.
 */
package unnamed;

public class PlayerParameters {

    public final ImmutableList listI;
    public final ImmutableList listJ;
    public final ImmutableList listK;
    public final ImmutableList listL;
    public final ImmutableList listM;
    public final ImmutableList listP;
    public final LoadPolicy policy;
    public final ImmutableList listR;
    public final ImmutableList listS;
    public final ImmutableMap extras;
    public final ImmutableSet options;

    public final int valueA;

    public final int valueB;

    public final int valueC;

    public final int valueD;

    public final int valueE;

    public final boolean flagA;
    public final int valueN;
    public final int valueF;
    public final boolean flagB;
    public final int valueO;
    public final boolean flagS;
    public final int valueU;

    static {
        PlayerParametersBuilder builder = new PlayerParametersBuilder();
        new PlayerParameters(builder);
        AppConstants.keyOf(1);
        AppConstants.keyOf(2);
        AppConstants.keyOf(3);
        AppConstants.keyOf(4);
        AppConstants.keysOf(5, 6, 7, 8, 9);
        AppConstants.keysOf(10, 11, 12, 13, 14);
        AppConstants.keysOf(15, 16, 17, 18, 19);
        AppConstants.keysOf(20, 21, 22, 23, 24);
        AppConstants.keysOf(25, 26, 27, 28, 29);
        AppConstants.keysOf(30, 31, 32, 33, 34);
        AppConstants.keyOf(35);
        AppConstants.keyOf(36);
        AppConstants.keyOf(37);
        AppConstants.keyOf(38);
    }

    /**
     * Some fields are stored under different names from the builder's: flagG goes to flagA, flagH
     * to flagB, and listT to listS.
     */
    public PlayerParameters(PlayerParametersBuilder sp) {
        this.valueA = sp.valueA;
        this.valueB = sp.valueB;
        this.valueC = sp.valueC;
        this.valueD = sp.valueD;
        this.valueE = sp.valueE;
        this.valueF = sp.valueF;
        this.flagA = sp.flagG;
        this.flagB = sp.flagH;
        this.listI = sp.listI;
        this.listJ = sp.listJ;
        this.listK = sp.listK;
        this.listL = sp.listL;
        this.valueN = sp.valueN;
        this.listM = sp.listM;
        this.valueO = sp.valueO;
        this.listP = sp.listP;
        this.policy = sp.policy;
        this.listR = sp.listR;
        this.flagS = sp.flagS;
        this.listS = sp.listT;
        this.valueU = sp.valueU;
        this.extras = ImmutableMap.copyOf(sp.extras);
        this.options = ImmutableSet.copyOf(sp.options);
    }

    /**
     * Passes 0 to the builder's constructor, then copyFrom fills it from this instance, so that an
     * edited copy can be built.
     */
    public PlayerParametersBuilder toBuilder() {
        PlayerParametersBuilder sp = new PlayerParametersBuilder(0);
        sp.copyFrom(this);
        return sp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Instances of subclasses never equal instances of this class. The extras field is
        // compared with ResultUtils.same, and every other object field with equals.
        if (o == null || getClass() != o.getClass()) return false;
        PlayerParameters tp = (PlayerParameters) o;
        return valueA == tp.valueA && valueB == tp.valueB && valueC == tp.valueC && valueD == tp.valueD
                && flagB == tp.flagB && valueE == tp.valueE && valueF == tp.valueF
                && flagA == tp.flagA && listI.equals(tp.listI) && listJ.equals(tp.listJ)
                && listK.equals(tp.listK) && listL.equals(tp.listL) && valueN == tp.valueN
                && listM.equals(tp.listM) && this.valueO == tp.valueO && listP.equals(tp.listP)
                && policy.equals(tp.policy) && listS.equals(tp.listS)
                && listR.equals(tp.listR) && flagS == tp.flagS && valueU == tp.valueU
                && ResultUtils.same(extras, tp.extras)
                && options.equals(tp.options);
    }

    @Override
    public int hashCode() {
        // Starting at valueA + 31 equals 31 * 1 + valueA, the usual 31-based scheme.
        int result = valueA + 31;
        result = 31 * result + valueB;
        result = 31 * result + valueC;
        result = 31 * result + valueD;
        int b = flagB ? 1 : 0;
        // 28629151 is 31 to the fifth power, and 961 is 31 squared. Each one advances the hash by
        // that many steps of 31.
        result = 28629151 * result + b;
        result = 31 * result + valueE;
        result = 31 * result + valueF;
        result = 31 * result + (flagA ? 1 : 0);
        result = 31 * result + listI.hashCode();
        result = 31 * result + listJ.hashCode();
        result = 31 * result + listK.hashCode();
        result = 961 * result + listL.hashCode();
        result = 961 * result + valueN;
        result = 31 * result + listM.hashCode();
        result = 31 * result + valueO;
        result = 31 * result + listP.hashCode();
        // policy entra con un valor fijo
        policy.getClass();
        result = 961 * (31 * result + 29791) + listR.hashCode();
        result = 961 * result + (flagS ? 1 : 0);
        result = 31 * result + listS.hashCode();
        result = 31 * result + valueU;
        // All three objects that are copied at construction, extras and options included, enter
        // the hash through their own hashCode.
        result = 28629151 * result + extras.hashCode();
        result = 31 * result + options.hashCode();
        return result;
    }
}
