/*
 * Fills the static table $SwitchMap$unnamed$CaseKind with one int slot per CaseKind constant,
 * indexed by position; slot 0 holds case number 1 and every other slot stays 0.
 */
package unnamed;

public abstract class EnumSwitchMap {
  public static final int[] $SwitchMap$unnamed$CaseKind;

  static {
    int[] caseKindMap = new int[CaseKind.values().length];
    try {
      caseKindMap[0] = 1;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$unnamed$CaseKind = caseKindMap;
    int[] branchKindMap = new int[BranchKind.values().length];
    try {
      branchKindMap[0] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      branchKindMap[1] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      branchKindMap[2] = 3;
    } catch (NoSuchFieldError e) {
    }
  }
}
