/*
 * Holds one catalog entry of id, name and brand, all of which must be non-null. The constructor
 * and copy$default call getClass() on each value, which throws NullPointerException for null.
 * copy$default replaces id and name unless the mask says to keep them, and always keeps the brand.
 * equals compares id and name by value but brand by identity.
 */
package unnamed;

/**
 * Una entrada del catálogo: identificador, nombre y marca.
 */
public final class ProductEntry {
        public final String id;
        public final String name;
        public final CategoryState brand;
        public final CategoryState state;

        public ProductEntry(String id, String name, CategoryState brand) {
            id.getClass();
            name.getClass();
            brand.getClass();
            this.id = id;
            this.name = name;
            this.brand = brand;
            this.state = brand;
        }

        /**
         * Bit 1 of the mask keeps the current id and bit 2 keeps the current name. For example,
         * mask 2 with str "x" gives an entry with id "x" and the old name and brand.
         */
        public static ProductEntry copy$default(ProductEntry productEntry, String str, String str2, int i) {
            if ((i & 1) != 0) {
                str = productEntry.id;
            }
            if ((i & 2) != 0) {
                str2 = productEntry.name;
            }
            CategoryState categoryState = productEntry.brand;
            str.getClass();
            str2.getClass();
            categoryState.getClass();
            return new ProductEntry(str, str2, categoryState);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProductEntry)) {
                return false;
            }
            ProductEntry productEntry = (ProductEntry) obj;
            if (!AppUtils.equalsNullSafe(this.id, productEntry.id)) {
                return false;
            }
            if (!AppUtils.equalsNullSafe(this.name, productEntry.name)) {
                return false;
            }
            // The brand must be the same instance, not just an equal one.
            if (this.brand != productEntry.brand) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Must stay consistent with equals, so any change to the fields compared there belongs
            // here too.
            return this.brand.hashCode() + DataClassSupport.combineHash(this.id.hashCode() * 31, 31, this.name);
        }

        @Override
        public final String toString() {
            // The output starts with "Entrada(id=" and labels name as "nombre" and brand as
            // "marca".
            return DataClassSupport.startToString("Entrada(id=", this.id, ", nombre=", this.name, ", marca=").append(this.brand).append(")").toString();
        }
    }
