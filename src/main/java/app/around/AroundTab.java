/*
 * Enum with two constants, GoAround and AroundStation, holding no state.
 */
package app.around;

public enum AroundTab {
    GoAround,
    AroundStation;

    AroundTab() {
    }
}
