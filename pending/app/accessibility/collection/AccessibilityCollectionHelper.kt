package app.accessibility.collection

import kotlin.math.abs
import node.AttributeKeys
import node.OrderFetchFunction
import node.getOrNull
import nodeinfo.NodeInfoCompat
import nodeinfo.NodeInfoCompat.CollectionInfoCompat
import nodeinfo.NodeInfoCompat.CollectionItemInfoCompat

/**
 * Describes the metadata of collection node infos (i.e. indices, rows, etc.) and order items
 * (i.e. position, cell, etc.) in a collection, if NodeInfo represents a collection node or
 * collection item node.
 */
object AccessibilityCollectionHelper {
    /**
     * A row gets an empty collection info. A collection gets one sized by its children that carry
     * a selected attribute. Any other node, or a collection with no such children, is left
     * unchanged.
     */
    fun applyCollectionInfo(orderFetchFunction: OrderFetchFunction, compat: NodeInfoCompat) {
        /** Identifies a *row* in a collection.  */
        if (orderFetchFunction.attributes().getOrNull(AttributeKeys.rowKey) != null) {
            // Rows are reported as a collection of 0 rows by 0 columns, and no children are
            // inspected.
            compat.setCollectionInfo(CollectionInfoCompat.obtain(0, 0, false, 0))
            return
        }

        /* Not a row. */
        val selectedOrderItems = mutableListOf<OrderFetchFunction>()

        /** Identifies a *collection*.  */
        if (orderFetchFunction.attributes().getOrNull(AttributeKeys.collectionKey) != null) {
            // Only direct children that carry a selected attribute count as items. Children
            // without one are skipped.
            orderFetchFunction.children().forEach {
                if (it.attributes().contains(AttributeKeys.selectedKey)) {
                    selectedOrderItems.add(it)
                }
            }
        }

        /* Is a collection. */
        if (!selectedOrderItems.isEmpty()) {
            // Horizontal spacing gives one row of N columns, otherwise N rows in one column. For
            // example, 3 items give 1x3 or 3x1.
            val areItemsUniformlySpaced = hasUniformSpacing(selectedOrderItems)
            compat.setCollectionInfo(
                CollectionInfoCompat.obtain(
                    /* rowCount = */ if (areItemsUniformlySpaced) 1 else selectedOrderItems.size,
                    /* columnCount = */ if (areItemsUniformlySpaced) selectedOrderItems.size else 1,
                    /* hierarchical = */ false,
                    /* selectionMode = */ 0
                )
            )
        }
    }

    fun applyCollectionItemInfo(
        orderFetchFunction: OrderFetchFunction,
        compat: NodeInfoCompat,
    ) {
        // A node with its own cell info gets an empty item info that only carries its selection state.
        if (orderFetchFunction.attributes().getOrNull(AttributeKeys.cellKey) != null) {
            // There is no return after this, so if the parent is a collection and the node is
            // selectable, the item info is set again below.
            CollectionItemInfoCompat.obtain(
                /* rowIndex = */ 0,
                /* rowSpan = */ 0,
                /* columnIndex = */ 0,
                /* columnSpan = */ 0,
                /* heading = */ false,
                /* selected = */           orderFetchFunction.attributes().getOrElse(AttributeKeys.selectedKey) { false }
            ).also {
                compat.setCollectionItemInfo(it)
            }
        }

        // A node without a parent gets nothing beyond the cell info above.
        var metaNode = orderFetchFunction.parent() ?: return

        /** Identifies a *collection*.  */
        if (metaNode.attributes().getOrNull(AttributeKeys.collectionKey) != null) {
        } else {
            return
        }

        /** Identifies a *row* in a collection.  */
        val rowKey =metaNode.attributes().getOrNull(AttributeKeys.rowKey)

        // Only items that carry a selection state are described.
        if (!orderFetchFunction.attributes().contains(AttributeKeys.selectedKey)){
            return
        }

        val selectedOrderItems = mutableListOf<OrderFetchFunction>()

        /** Sibling items that carry a selection state.  */
        metaNode.children().forEach {
            if (it.attributes().contains(AttributeKeys.selectedKey)) {
                selectedOrderItems.add(it)
            }
        }

        if (selectedOrderItems.isEmpty()){
            return
        }

        // The index counts selectable siblings only. With children A, B(selected), C(selected), C
        // gets index 1, not 2.
        val areItemsUniformlySpaced = hasUniformSpacing(selectedOrderItems)

        selectedOrderItems.forEachIndexed { index: Int, it ->
            if (it.id == orderFetchFunction.id) {
                CollectionItemInfoCompat.obtain(
                    /* rowIndex = */ if (areItemsUniformlySpaced) 0 else index,
                    /* rowSpan = */ 1,
                    /* columnIndex = */ if (areItemsUniformlySpaced) index else 0,
                    /* columnSpan = */ 1,
                    /* heading = */ false,
                    /* selected = */ it.attributes()
                        .getOrElse(AttributeKeys.selectedKey) { false }
                ).also {
                    compat.setCollectionItemInfo(it)
                }
            }
        }
    }

    /** Returns true when the summed horizontal gaps between neighbouring nodes exceed the vertical ones. */
    fun hasUniformSpacing(orderFetchFunctions: List<OrderFetchFunction>): Boolean {
        // Fewer than two nodes have no gaps, which makes a single item one row. This guard also
        // keeps reduce from running on an empty list, where it would throw.
        if (orderFetchFunctions.size < 2) {
            return true
        }
        // Sums the absolute top-left offsets between neighbours. For (0,0),(100,0),(200,5) this
        // gives x=200 and y=5, so the result is true.
        val spaceBetweenElementTL = orderFetchFunctions.zipWithNext { previous: OrderFetchFunction, next: OrderFetchFunction ->
            val distance = abs(previous.position().topLeft.x - next.position().topLeft.x) to abs(previous.position().topLeft.y - next.position().topLeft.y)
            distance
        }.reduce{prev,next->
            prev.first + next.first to prev.second + next.second
        }

        // Equal sums count as not uniform, so the items are laid out vertically.
        return spaceBetweenElementTL.second < spaceBetweenElementTL.first
    }
}
