/*
 * Three layout choices, which SectionRecyclerViewAdapter maps to one layout manager per section.
 */
package altetia.videoplayerallformat.videoplayer.duplicate.adapter;

public enum RecyclerViewType {
    LINEAR_VERTICAL,
    LINEAR_HORIZONTAL,

    GRID
}
