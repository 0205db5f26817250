/*
 * Collects track selection parameters before they become PlayerParameters: maximum and minimum
 * video size, frame rate and bitrate (valueA to valueF), the preferred video, audio and text
 * languages and roles and MIME types (lists), audio channel and bitrate limits (valueN, valueO),
 * the audio offload policy, the selection of text tracks (valueU, flagS), overrides by track group
 * (extras) and disabled track types (options). Limits start open and lists empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class PlayerParametersBuilder {
    public int valueA;
    public int valueB;
    public int valueC;
    public int valueD;
    public int valueE;
    public int valueF;
    public boolean flagG;
    public boolean flagH;
    public ImmutableList listI;
    public ImmutableList listJ;
    public ImmutableList listK;
    public ImmutableList listL;
    public int valueN;
    public ImmutableList listM;
    public int valueO;
    public ImmutableList listP;
    public LoadPolicy policy;
    public ImmutableList listR;
    public boolean flagS;
    public ImmutableList listT;
    public int valueU;
    public HashMap extras;
    public HashSet options;

    public PlayerParametersBuilder() {
        ImmutableList empty = ImmutableList.copyOf(new ArrayList());
        this.valueA = Integer.MAX_VALUE;
        this.valueB = Integer.MAX_VALUE;
        this.valueC = Integer.MAX_VALUE;
        this.valueD = Integer.MAX_VALUE;
        this.valueE = Integer.MAX_VALUE;
        this.valueF = Integer.MAX_VALUE;
        this.flagG = true;
        this.listI = empty;
        this.listJ = empty;
        this.listK = empty;
        this.listL = empty;
        this.valueN = Integer.MAX_VALUE;
        this.listM = empty;
        this.valueO = Integer.MAX_VALUE;
        this.listP = empty;
        this.policy = LoadPolicy.DEFAULT;
        this.listR = empty;
        this.listT = empty;
        this.extras = new HashMap();
        this.options = new HashSet();
    }

    /** A builder whose values are all set by a following copyFrom. */
    public PlayerParametersBuilder(int unused) {
        this();
    }

    public void copyFrom(PlayerParameters parameters) {
        this.valueA = parameters.valueA;
        this.valueB = parameters.valueB;
        this.valueC = parameters.valueC;
        this.valueD = parameters.valueD;
        this.valueE = parameters.valueE;
        this.valueF = parameters.valueF;
        this.flagG = parameters.flagA;
        this.flagH = parameters.flagB;
        this.listI = parameters.listI;
        this.listJ = parameters.listJ;
        this.listK = parameters.listK;
        this.listL = parameters.listL;
        this.valueN = parameters.valueN;
        this.listM = parameters.listM;
        this.valueO = parameters.valueO;
        this.listP = parameters.listP;
        this.policy = parameters.policy;
        this.listR = parameters.listR;
        this.flagS = parameters.flagS;
        this.listT = parameters.listS;
        this.valueU = parameters.valueU;
        this.extras = new HashMap(parameters.extras);
        this.options = new HashSet(parameters.options);
    }
}
