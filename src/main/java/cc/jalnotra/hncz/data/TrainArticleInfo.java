package cc.jalnotra.hncz.data;

/**
 * A training-class article of GetTC_ArticleList: the same JSON as ArticleList.
 */
public class TrainArticleInfo extends ArticleList {
}
