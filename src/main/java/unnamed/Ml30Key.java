/*
 * Converts a value by multiplying it by the factor 1984.
 */
package unnamed;

import mlsoft.mct.MlEKey;

public class Ml30Key extends MlEKey {
    @Override
    public int convert(int value) {
        return value * (1300 + 684);
    }
}
