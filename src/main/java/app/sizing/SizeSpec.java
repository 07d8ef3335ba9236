package app.sizing;

/**
 * Holds a fixed table of thirty size specifications, each with an id, an outer and inner width and
 * height, and a group of parts from which the constructor derives a total once. Part and PartGroup
 * have private constructors, so groups are built only inside this class, each with one or two
 * parts. SPECS lists ids 1 to 30 in order, so an entry's index equals its id minus one.
 */
public final class SizeSpec {

    public final int id;
    public final int outerWidth;
    public final int outerHeight;
    public final int innerWidth;
    public final int innerHeight;
    public final PartGroup group;
    public final int totalSize;

    public SizeSpec(int id, int outerWidth, int outerHeight, int innerWidth, int innerHeight, PartGroup group) {
        this.id = id;
        this.outerWidth = outerWidth;
        this.outerHeight = outerHeight;
        this.innerWidth = innerWidth;
        this.innerHeight = innerHeight;
        this.group = group;
        // totalSize adds (part.size + base) * part.count over every part. Id 1 gives (3 + 5) * 1 =
        // 8. Id 24 gives (156 + 62) * 8 + (155 + 62) * 2 = 1744 + 434 = 2178.
        final int base = group.base;
        int result = 0;
        for (Part part : group.parts) {
            result += (part.size + base) * part.count;
        }
        totalSize = result;
    }

    @Override
    public String toString() {
        // Only the id is printed, so two specs with equal ids read the same in any text built from
        // toString.
        return String.valueOf(id);
    }

    public static final class Part {
        public final int count; //数量
        public final int size;

        private Part(int count, int size) {
            this.count = count;
            this.size = size;
        }
    }

    public static final class PartGroup {
        /**
         * Added to each part's size before that part is multiplied by its count, so it is counted
         * once per unit, not once per group: id 15 gives (102 + 42) * 2 = 288.
         */
        public final int base;
        public final Part[] parts;

        private PartGroup(int base, Part part) {
            this.base = base;
            this.parts = new Part[]{part};
        }

        private PartGroup(int base, Part part0, Part part1) {
            this.base = base;
            this.parts = new Part[]{part0, part1};
        }
    }

    /**
     * Entries 1 to 24 have equal outer width and height and equal inner width and height; entries
     * 25 to 30 do not.
     */
    public static final SizeSpec[] SPECS = new SizeSpec[]{
            new SizeSpec(1, 10, 10, 8, 8, new PartGroup(5, new Part(1, 3))),
            new SizeSpec(2, 12, 12, 10, 10, new PartGroup(7, new Part(1, 5))),
            new SizeSpec(3, 14, 14, 12, 12, new PartGroup(10, new Part(1, 8))),
            new SizeSpec(4, 16, 16, 14, 14, new PartGroup(12, new Part(1, 12))),
            new SizeSpec(5, 18, 18, 16, 16, new PartGroup(14, new Part(1, 18))),
            new SizeSpec(6, 20, 20, 18, 18, new PartGroup(18, new Part(1, 22))),
            new SizeSpec(7, 22, 22, 20, 20, new PartGroup(20, new Part(1, 30))),
            new SizeSpec(8, 24, 24, 22, 22, new PartGroup(24, new Part(1, 36))),
            new SizeSpec(9, 26, 26, 24, 24, new PartGroup(28, new Part(1, 44))),
            new SizeSpec(10, 32, 32, 14, 14, new PartGroup(36, new Part(1, 62))),
            new SizeSpec(11, 36, 36, 16, 16, new PartGroup(42, new Part(1, 86))),
            new SizeSpec(12, 40, 40, 18, 18, new PartGroup(48, new Part(1, 114))),
            new SizeSpec(13, 44, 44, 20, 20, new PartGroup(56, new Part(1, 144))),
            new SizeSpec(14, 48, 48, 22, 22, new PartGroup(68, new Part(1, 174))),
            new SizeSpec(15, 52, 52, 24, 24, new PartGroup(42, new Part(2, 102))),
            new SizeSpec(16, 64, 64, 14, 14, new PartGroup(56, new Part(2, 140))),
            new SizeSpec(17, 72, 72, 16, 16, new PartGroup(36, new Part(4, 92))),
            new SizeSpec(18, 80, 80, 18, 18, new PartGroup(48, new Part(4, 114))),
            new SizeSpec(19, 88, 88, 20, 20, new PartGroup(56, new Part(4, 144))),
            new SizeSpec(20, 96, 96, 22, 22, new PartGroup(68, new Part(4, 174))),
            new SizeSpec(21, 104, 104, 24, 24, new PartGroup(56, new Part(6, 136))),
            new SizeSpec(22, 120, 120, 18, 18, new PartGroup(68, new Part(6, 175))),
            new SizeSpec(23, 132, 132, 20, 20, new PartGroup(62, new Part(8, 163))),
            new SizeSpec(24, 144, 144, 22, 22, new PartGroup(62, new Part(8, 156), new Part(2, 155))),
            new SizeSpec(25, 8, 18, 6, 16, new PartGroup(7, new Part(1, 5))),
            new SizeSpec(26, 8, 32, 6, 14, new PartGroup(11, new Part(1, 10))),
            new SizeSpec(27, 12, 26, 10, 24, new PartGroup(14, new Part(1, 16))),
            new SizeSpec(28, 12, 36, 10, 16, new PartGroup(18, new Part(1, 22))),
            new SizeSpec(29, 16, 36, 14, 16, new PartGroup(24, new Part(1, 32))),
            new SizeSpec(30, 16, 48, 14, 22, new PartGroup(28, new Part(1, 49))),
    };
}
