package cn.ralrator.live.statistics;

/**
 * Sort state of a stock list column: none, or up/down by price, rise ratio or net buy.
 */
public enum StockSort {
    DEFAULT, PRICE_UP, PRICE_DOWN, ROSE_UP, ROSE_DOWN, NETBUY_UP, NETBUY_DOWN
}
