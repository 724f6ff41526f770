package com.lorsatro.shimmerrecyclerviewx;

/** @noinspection ALL*/
public final class R {
    private R() {}

    public static final class attr {
        public static int shimmer_demo_angle = 0x7f04041d;
        public static int shimmer_demo_child_count = 0x7f04041e;
        public static int shimmer_demo_duration = 0x7f04041f;
        public static int shimmer_demo_grid_child_count = 0x7f040420;
        public static int shimmer_demo_layout = 0x7f040421;
        public static int shimmer_demo_layout_manager_type = 0x7f040422;
        public static int shimmer_demo_mask_width = 0x7f040423;
        public static int shimmer_demo_reverse_animation = 0x7f040424;
        public static int shimmer_demo_shimmer_color = 0x7f040425;
        public static int shimmer_demo_view_holder_item_background = 0x7f040426;

        private attr() {}
    }

    public static final class color {
        public static int default_shimmer_color = 0x7f060058;
        public static int demo_light_transparent = 0x7f06005a;

        private color() {}
    }

    public static final class id {
        public static int grid = 0x7f090158;
        public static int linear_horizontal = 0x7f0901a1;
        public static int linear_vertical = 0x7f0901a3;

        private id() {}
    }

    public static final class layout {
        public static int layout_sample_view = 0x7f0c005c;
        public static int viewholder_shimmer = 0x7f0c00ca;

        private layout() {}
    }

    public static final class styleable {
        public static int ShimmerRecyclerView_shimmer_demo_angle = 0;
        public static int ShimmerRecyclerView_shimmer_demo_child_count = 1;
        public static int ShimmerRecyclerView_shimmer_demo_duration = 2;
        public static int ShimmerRecyclerView_shimmer_demo_grid_child_count = 3;
        public static int ShimmerRecyclerView_shimmer_demo_layout = 4;
        public static int ShimmerRecyclerView_shimmer_demo_layout_manager_type = 5;
        public static int ShimmerRecyclerView_shimmer_demo_mask_width = 6;
        public static int ShimmerRecyclerView_shimmer_demo_reverse_animation = 7;
        public static int ShimmerRecyclerView_shimmer_demo_shimmer_color = 8;
        public static int ShimmerRecyclerView_shimmer_demo_view_holder_item_background = 9;
        public static int[] ShimmerRecyclerView = {0x7f04041d, 0x7f04041e, 0x7f04041f, 0x7f040420, 0x7f040421,
                0x7f040422, 0x7f040423, 0x7f040424, 0x7f040425, 0x7f040426};

        private styleable() {
        }
    }
}
