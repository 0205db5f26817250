/*
 * The state of the guide panel's programme detail (GuideProgramPanel.detailState); the panel
 * keeps no detail state beyond its views yet, so nothing sets it.
 */
package unnamed;

public final class ProgramDetailState {
}
