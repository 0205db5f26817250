package unnamed;

import java.util.Comparator;

/**
 * Compara enteros como posiciones de una grilla de {@code width} columnas según su
 * distancia a {@code target}: filas de diferencia por el ancho más columnas de diferencia.
 */
public final class ModularDistanceComparator implements Comparator {
    public final int width;
    public final int target;

    public ModularDistanceComparator(int width, int col) {
        this.width = width;
        this.target = col;
    }

    @Override
    public final int compare(Object left, Object right) {
        int leftLen = ((Number) left).intValue();
        int width1 = this.width;
        int leftDistanceX = Math.abs((leftLen / width1) - (this.target / width1)) * width1;
        int targetGrid = this.target;
        Integer valueOf = Integer.valueOf(leftDistanceX + Math.abs((leftLen % width1) - (targetGrid % width1)));
        int rightLen = ((Number) right).intValue();
        return DimensionUtils.compare(valueOf, Integer.valueOf((Math.abs((rightLen % width1) - (targetGrid % width1)) + (Math.abs((rightLen / width1) - (targetGrid / width1)) * width1))));
    }
}
