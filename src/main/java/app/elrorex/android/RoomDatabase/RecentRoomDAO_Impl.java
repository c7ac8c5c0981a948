/*
 * Stores and reads rows of the recentTable SQLite table through Room, mapping each row to a
 * RecentTableEntity with an int id and twenty nullable string columns. The constructor prepares
 * three reusable statements: an insert-or-replace, a delete by id, and a delete of every row. The
 * three write methods run these statements inside their own transaction, while the two read
 * methods build a query, walk a cursor and construct one entity per row. Each DAO method opens a
 * child tracing span through the io.sentry library when a parent span is active, marks it OK or
 * INTERNAL_ERROR, and finishes it in a finally block. The work runs synchronously on the calling
 * thread.
 */
package app.elrorex.android.RoomDatabase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Warnings about unchecked casts and deprecated Room APIs are silenced for the whole class rather
 * than per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentRoomDAO_Impl implements RecentRoomDAO {
  // The database that owns the transactions begun by each write method and that both read queries
  // run against; every adapter and shared statement below is bound to this same instance.
  private final RoomDatabase __db;

  // Compiled once and reused for every insertProducts call; the parameter order in bind must stay
  // in step with the column list in its SQL.
  private final EntityInsertionAdapter<RecentTableEntity> __insertionAdapterOfRecentTableEntity;

  // Deletes by primary key only, so which row goes depends on the entity's id and not on its other
  // twenty fields.
  private final EntityDeletionOrUpdateAdapter<RecentTableEntity> __deletionAdapterOfRecentTableEntity;

  // A single shared statement that empties the table; each deleteTableCart call acquires it and
  // must release it afterwards so the next call can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTableCart;

  public RecentRoomDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentTableEntity = new EntityInsertionAdapter<RecentTableEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 does not store key
        // 0; if id is the table's integer primary key, SQLite then assigns the next rowid. OR
        // REPLACE means a row that collides on the key or another unique column is deleted and
        // rewritten instead of raising a constraint error, so inserting id 7 twice leaves one row
        // holding the second values.
        return "INSERT OR REPLACE INTO `recentTable` (`id`,`Product_id`,`_onSale`,`_productSalePrice`,`_productPrice`,`_productAmsPrice`,`_taxStatus`,`_regularPrice`,`_mainDescription`,`_skuCode`,`_productName`,`_productShortDescription`,`_relatedProductId`,`_stockStatus`,`_productImage`,`_rating`,`_productType`,`_amsDiscountPercent`,`_backorder`,`_stockQty`,`_ratingValue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentTableEntity value) {
        // Parameter 1 is the id, bound as a long; a value of 0 here is turned into NULL by nullif
        // in the SQL above.
        stmt.bindLong(1, value.getId());
        // Parameters 2 to 21 follow the column list in order, and each nullable string is bound as
        // SQL NULL when absent, because bindString does not accept a null value.
        if (value.getProductID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductID());
        }
        if (value.get_onSale() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.get_onSale());
        }
        if (value.get_productSalePrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.get_productSalePrice());
        }
        if (value.get_productPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.get_productPrice());
        }
        if (value.get_productAmsPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.get_productAmsPrice());
        }
        if (value.get_taxStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.get_taxStatus());
        }
        if (value.get_regularPrice() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.get_regularPrice());
        }
        if (value.get_mainDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.get_mainDescription());
        }
        if (value.get_skuCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.get_skuCode());
        }
        if (value.get_productName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.get_productName());
        }
        if (value.get_productShortDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.get_productShortDescription());
        }
        if (value.get_relatedProductId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.get_relatedProductId());
        }
        if (value.get_stockStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.get_stockStatus());
        }
        if (value.get_productImage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.get_productImage());
        }
        if (value.get_rating() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.get_rating());
        }
        if (value.get_productType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.get_productType());
        }
        if (value.get_amsDiscountPercent() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.get_amsDiscountPercent());
        }
        // The last three columns use getters without the underscore prefix, but they are bound in
        // the same way as the others, at positions 19, 20 and 21.
        if (value.getBackorder() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBackorder());
        }
        if (value.getStockQty() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStockQty());
        }
        if (value.getRatingValue() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRatingValue());
        }
      }
    };
    // Only the id placeholder is bound, so deleting an entity whose id has no row changes nothing
    // and raises no error.
    this.__deletionAdapterOfRecentTableEntity = new EntityDeletionOrUpdateAdapter<RecentTableEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recentTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentTableEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Unlike the delete adapter, this statement has no WHERE clause and takes no parameters, so
    // running it removes every row in recentTable.
    this.__preparedStmtOfDeleteTableCart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recentTable";
        return _query;
      }
    };
  }

  // Writes one entity, replacing any row with the same key, inside its own transaction so that a
  // failure leaves the table unchanged.
  @Override
  public void insertProducts(final RecentTableEntity recentTableEntity) {
    // Tracing is optional: when no span is active on the current scope, span stays null and every
    // span call below is skipped.
    final ISpan parentSpan = Sentry.getSpan();
    ISpan span = null;
    if (parentSpan != null) {
      span = parentSpan.startChild("db","app.elrorex.android.RoomDatabase.RecentRoomDAO");
    }

    // Throws if the current thread is inside a suspending Room transaction context, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentTableEntity.insert(recentTableEntity);
      // Marking success before endTransaction is what makes the finally block commit; if the
      // insert throws, this line is skipped and endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
      if(span != null) span.setStatus(SpanStatus.OK);
    }
    catch (Exception exception){
      if(span != null) {
        span.setStatus(SpanStatus.INTERNAL_ERROR);
        span.setThrowable(exception);
      }
      throw exception;
    }
    finally {
      // endTransaction runs on both the success and the failure path, and the span is finished
      // after it so that its duration covers the whole transaction.
      __db.endTransaction();
      if(span != null) span.finish();
    }
  }

  // Removes the row whose id matches the entity, inside a transaction; the entity's other fields
  // are ignored.
  @Override
  public void deleteProducts(final RecentTableEntity recentTableEntity) {
    final ISpan parentSpan = Sentry.getSpan();
    ISpan span = null;
    if (parentSpan != null) {
      span = parentSpan.startChild("db","app.elrorex.android.RoomDatabase.RecentRoomDAO");
    }

    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows it removed, but that count is discarded, so callers
      // cannot tell whether a matching row existed.
      __deletionAdapterOfRecentTableEntity.handle(recentTableEntity);
      __db.setTransactionSuccessful();
      if(span != null) span.setStatus(SpanStatus.OK);
    }
    catch (Exception exception){
      if(span != null) {
        span.setStatus(SpanStatus.INTERNAL_ERROR);
        span.setThrowable(exception);
      }
      throw exception;
    }
    finally {
      __db.endTransaction();
      if(span != null) span.finish();
    }
  }

  // Clears the whole recentTable in one statement inside a transaction; the table ends up empty
  // and the number of rows removed is not returned.
  @Override
  public void deleteTableCart() {
    final ISpan parentSpan = Sentry.getSpan();
    ISpan span = null;
    if (parentSpan != null) {
      span = parentSpan.startChild("db","app.elrorex.android.RoomDatabase.RecentRoomDAO");
    }

    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released last in finally, after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTableCart.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the DELETE and returns the number of affected rows; that count is
      // dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if(span != null) span.setStatus(SpanStatus.OK);
    }
    catch (Exception exception){
      if(span != null) {
        span.setStatus(SpanStatus.INTERNAL_ERROR);
        span.setThrowable(exception);
      }
      throw exception;
    }
    finally {
      __db.endTransaction();
      if(span != null) span.finish();
      // Releasing the statement hands it back to the shared slot, so a later deleteTableCart call
      // can reuse it without compiling it again.
      __preparedStmtOfDeleteTableCart.release(_stmt);
    }
  }

  // Returns every stored row as an entity; an empty table gives an empty list rather than null.
  // The query has no ORDER BY, so callers must not rely on the order of the list.
  @Override
  public List<RecentTableEntity> getProductsRecent() {
    final ISpan parentSpan = Sentry.getSpan();
    ISpan span = null;
    if (parentSpan != null) {
      span = parentSpan.startChild("db","app.elrorex.android.RoomDatabase.RecentRoomDAO");
    }

    final String _sql = "SELECT * FROM recentTable";
    // Takes a pooled query object with zero bound arguments; release in the finally block returns
    // it to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false disables Room's optional cursor copying, and null means no cancellation signal
    // is used for the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so the column order of SELECT
      // * does not matter; a missing column throws IllegalArgumentException, which passes through
      // the catch below.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_id");
      final int _cursorIndexOfOnSale = CursorUtil.getColumnIndexOrThrow(_cursor, "_onSale");
      final int _cursorIndexOfProductSalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_productSalePrice");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_productPrice");
      final int _cursorIndexOfProductAmsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_productAmsPrice");
      final int _cursorIndexOfTaxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_taxStatus");
      final int _cursorIndexOfRegularPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_regularPrice");
      final int _cursorIndexOfMainDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "_mainDescription");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_skuCode");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "_productName");
      final int _cursorIndexOfProductShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "_productShortDescription");
      final int _cursorIndexOfRelatedProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "_relatedProductId");
      final int _cursorIndexOfStockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_stockStatus");
      final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "_productImage");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "_rating");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "_productType");
      final int _cursorIndexOfAmsDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "_amsDiscountPercent");
      final int _cursorIndexOfBackorder = CursorUtil.getColumnIndexOrThrow(_cursor, "_backorder");
      final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "_stockQty");
      final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "_ratingValue");
      // getCount sizes the list up front, so for a cursor of three rows the list starts with
      // capacity 3 and never has to grow.
      final List<RecentTableEntity> _result = new ArrayList<RecentTableEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one, and a
      // cursor with zero rows skips the loop entirely.
      while(_cursor.moveToNext()) {
        final RecentTableEntity _item;
        final int _tmpId;
        // The id is read as an int without an isNull check, unlike the string columns that follow.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductID;
        // Each text column is checked with isNull first so that SQL NULL becomes a Java null in
        // the entity instead of depending on what getString returns for that case.
        if (_cursor.isNull(_cursorIndexOfProductID)) {
          _tmpProductID = null;
        } else {
          _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
        }
        final String _tmp_onSale;
        if (_cursor.isNull(_cursorIndexOfOnSale)) {
          _tmp_onSale = null;
        } else {
          _tmp_onSale = _cursor.getString(_cursorIndexOfOnSale);
        }
        final String _tmp_productSalePrice;
        if (_cursor.isNull(_cursorIndexOfProductSalePrice)) {
          _tmp_productSalePrice = null;
        } else {
          _tmp_productSalePrice = _cursor.getString(_cursorIndexOfProductSalePrice);
        }
        final String _tmp_productPrice;
        if (_cursor.isNull(_cursorIndexOfProductPrice)) {
          _tmp_productPrice = null;
        } else {
          _tmp_productPrice = _cursor.getString(_cursorIndexOfProductPrice);
        }
        final String _tmp_productAmsPrice;
        if (_cursor.isNull(_cursorIndexOfProductAmsPrice)) {
          _tmp_productAmsPrice = null;
        } else {
          _tmp_productAmsPrice = _cursor.getString(_cursorIndexOfProductAmsPrice);
        }
        final String _tmp_taxStatus;
        if (_cursor.isNull(_cursorIndexOfTaxStatus)) {
          _tmp_taxStatus = null;
        } else {
          _tmp_taxStatus = _cursor.getString(_cursorIndexOfTaxStatus);
        }
        final String _tmp_regularPrice;
        if (_cursor.isNull(_cursorIndexOfRegularPrice)) {
          _tmp_regularPrice = null;
        } else {
          _tmp_regularPrice = _cursor.getString(_cursorIndexOfRegularPrice);
        }
        final String _tmp_mainDescription;
        if (_cursor.isNull(_cursorIndexOfMainDescription)) {
          _tmp_mainDescription = null;
        } else {
          _tmp_mainDescription = _cursor.getString(_cursorIndexOfMainDescription);
        }
        final String _tmp_skuCode;
        if (_cursor.isNull(_cursorIndexOfSkuCode)) {
          _tmp_skuCode = null;
        } else {
          _tmp_skuCode = _cursor.getString(_cursorIndexOfSkuCode);
        }
        final String _tmp_productName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmp_productName = null;
        } else {
          _tmp_productName = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmp_productShortDescription;
        if (_cursor.isNull(_cursorIndexOfProductShortDescription)) {
          _tmp_productShortDescription = null;
        } else {
          _tmp_productShortDescription = _cursor.getString(_cursorIndexOfProductShortDescription);
        }
        final String _tmp_relatedProductId;
        if (_cursor.isNull(_cursorIndexOfRelatedProductId)) {
          _tmp_relatedProductId = null;
        } else {
          _tmp_relatedProductId = _cursor.getString(_cursorIndexOfRelatedProductId);
        }
        final String _tmp_stockStatus;
        if (_cursor.isNull(_cursorIndexOfStockStatus)) {
          _tmp_stockStatus = null;
        } else {
          _tmp_stockStatus = _cursor.getString(_cursorIndexOfStockStatus);
        }
        final String _tmp_productImage;
        if (_cursor.isNull(_cursorIndexOfProductImage)) {
          _tmp_productImage = null;
        } else {
          _tmp_productImage = _cursor.getString(_cursorIndexOfProductImage);
        }
        final String _tmp_rating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmp_rating = null;
        } else {
          _tmp_rating = _cursor.getString(_cursorIndexOfRating);
        }
        final String _tmp_productType;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmp_productType = null;
        } else {
          _tmp_productType = _cursor.getString(_cursorIndexOfProductType);
        }
        final String _tmp_amsDiscountPercent;
        if (_cursor.isNull(_cursorIndexOfAmsDiscountPercent)) {
          _tmp_amsDiscountPercent = null;
        } else {
          _tmp_amsDiscountPercent = _cursor.getString(_cursorIndexOfAmsDiscountPercent);
        }
        final String _tmpBackorder;
        if (_cursor.isNull(_cursorIndexOfBackorder)) {
          _tmpBackorder = null;
        } else {
          _tmpBackorder = _cursor.getString(_cursorIndexOfBackorder);
        }
        final String _tmpStockQty;
        if (_cursor.isNull(_cursorIndexOfStockQty)) {
          _tmpStockQty = null;
        } else {
          _tmpStockQty = _cursor.getString(_cursorIndexOfStockQty);
        }
        final String _tmpRatingValue;
        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
          _tmpRatingValue = null;
        } else {
          _tmpRatingValue = _cursor.getString(_cursorIndexOfRatingValue);
        }
        // Arguments follow the constructor order: the id, then Product_id, then the nineteen
        // remaining columns in the same order the insert statement uses.
        _item = new RecentTableEntity(_tmpId,_tmpProductID,_tmp_onSale,_tmp_productSalePrice,_tmp_productPrice,_tmp_productAmsPrice,_tmp_taxStatus,_tmp_regularPrice,_tmp_mainDescription,_tmp_skuCode,_tmp_productName,_tmp_productShortDescription,_tmp_relatedProductId,_tmp_stockStatus,_tmp_productImage,_tmp_rating,_tmp_productType,_tmp_amsDiscountPercent,_tmpBackorder,_tmpStockQty,_tmpRatingValue);
        _result.add(_item);
      }
      // The status is set only after the loop ends, so a failure partway through the rows is
      // reported as an error and no partial list is returned to the caller.
      if(span != null) span.setStatus(SpanStatus.OK);
      return _result;
    }
    catch (Exception exception){
      if(span != null) {
        span.setStatus(SpanStatus.INTERNAL_ERROR);
        span.setThrowable(exception);
      }
      throw exception;
    }
    finally {
      // The cursor is closed before the statement is released, and both happen whether the method
      // returns or throws.
      _cursor.close();
      if(span != null) span.finish();
      _statement.release();
    }
  }

  // Returns every row whose Product_id equals the argument; several rows can match and each
  // becomes its own entity, while no match gives an empty list.
  @Override
  public List<RecentTableEntity> getParticularProducts(final String productID) {
    final ISpan parentSpan = Sentry.getSpan();
    ISpan span = null;
    if (parentSpan != null) {
      span = parentSpan.startChild("db","app.elrorex.android.RoomDatabase.RecentRoomDAO");
    }

    // The product id is passed as a bound parameter rather than joined into the SQL text, so
    // quotes or other characters in it are matched literally.
    final String _sql = "SELECT * FROM recentTable Where Product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null productID binds NULL, and Product_id = NULL is never true in SQL, so a null argument
    // returns an empty list even when some rows have a NULL Product_id.
    if (productID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productID);
    }
    __db.assertNotSuspendingTransaction();
    // The column mapping from here on matches getProductsRecent, so any change to the entity's
    // columns has to be made in both read methods and in the insert binder.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_id");
      final int _cursorIndexOfOnSale = CursorUtil.getColumnIndexOrThrow(_cursor, "_onSale");
      final int _cursorIndexOfProductSalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_productSalePrice");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_productPrice");
      final int _cursorIndexOfProductAmsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_productAmsPrice");
      final int _cursorIndexOfTaxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_taxStatus");
      final int _cursorIndexOfRegularPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_regularPrice");
      final int _cursorIndexOfMainDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "_mainDescription");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_skuCode");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "_productName");
      final int _cursorIndexOfProductShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "_productShortDescription");
      final int _cursorIndexOfRelatedProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "_relatedProductId");
      final int _cursorIndexOfStockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "_stockStatus");
      final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "_productImage");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "_rating");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "_productType");
      final int _cursorIndexOfAmsDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "_amsDiscountPercent");
      final int _cursorIndexOfBackorder = CursorUtil.getColumnIndexOrThrow(_cursor, "_backorder");
      final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "_stockQty");
      final int _cursorIndexOfRatingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "_ratingValue");
      final List<RecentTableEntity> _result = new ArrayList<RecentTableEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentTableEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductID;
        if (_cursor.isNull(_cursorIndexOfProductID)) {
          _tmpProductID = null;
        } else {
          _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
        }
        final String _tmp_onSale;
        if (_cursor.isNull(_cursorIndexOfOnSale)) {
          _tmp_onSale = null;
        } else {
          _tmp_onSale = _cursor.getString(_cursorIndexOfOnSale);
        }
        final String _tmp_productSalePrice;
        if (_cursor.isNull(_cursorIndexOfProductSalePrice)) {
          _tmp_productSalePrice = null;
        } else {
          _tmp_productSalePrice = _cursor.getString(_cursorIndexOfProductSalePrice);
        }
        final String _tmp_productPrice;
        if (_cursor.isNull(_cursorIndexOfProductPrice)) {
          _tmp_productPrice = null;
        } else {
          _tmp_productPrice = _cursor.getString(_cursorIndexOfProductPrice);
        }
        final String _tmp_productAmsPrice;
        if (_cursor.isNull(_cursorIndexOfProductAmsPrice)) {
          _tmp_productAmsPrice = null;
        } else {
          _tmp_productAmsPrice = _cursor.getString(_cursorIndexOfProductAmsPrice);
        }
        final String _tmp_taxStatus;
        if (_cursor.isNull(_cursorIndexOfTaxStatus)) {
          _tmp_taxStatus = null;
        } else {
          _tmp_taxStatus = _cursor.getString(_cursorIndexOfTaxStatus);
        }
        final String _tmp_regularPrice;
        if (_cursor.isNull(_cursorIndexOfRegularPrice)) {
          _tmp_regularPrice = null;
        } else {
          _tmp_regularPrice = _cursor.getString(_cursorIndexOfRegularPrice);
        }
        final String _tmp_mainDescription;
        if (_cursor.isNull(_cursorIndexOfMainDescription)) {
          _tmp_mainDescription = null;
        } else {
          _tmp_mainDescription = _cursor.getString(_cursorIndexOfMainDescription);
        }
        final String _tmp_skuCode;
        if (_cursor.isNull(_cursorIndexOfSkuCode)) {
          _tmp_skuCode = null;
        } else {
          _tmp_skuCode = _cursor.getString(_cursorIndexOfSkuCode);
        }
        final String _tmp_productName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmp_productName = null;
        } else {
          _tmp_productName = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmp_productShortDescription;
        if (_cursor.isNull(_cursorIndexOfProductShortDescription)) {
          _tmp_productShortDescription = null;
        } else {
          _tmp_productShortDescription = _cursor.getString(_cursorIndexOfProductShortDescription);
        }
        final String _tmp_relatedProductId;
        if (_cursor.isNull(_cursorIndexOfRelatedProductId)) {
          _tmp_relatedProductId = null;
        } else {
          _tmp_relatedProductId = _cursor.getString(_cursorIndexOfRelatedProductId);
        }
        final String _tmp_stockStatus;
        if (_cursor.isNull(_cursorIndexOfStockStatus)) {
          _tmp_stockStatus = null;
        } else {
          _tmp_stockStatus = _cursor.getString(_cursorIndexOfStockStatus);
        }
        final String _tmp_productImage;
        if (_cursor.isNull(_cursorIndexOfProductImage)) {
          _tmp_productImage = null;
        } else {
          _tmp_productImage = _cursor.getString(_cursorIndexOfProductImage);
        }
        final String _tmp_rating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmp_rating = null;
        } else {
          _tmp_rating = _cursor.getString(_cursorIndexOfRating);
        }
        final String _tmp_productType;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmp_productType = null;
        } else {
          _tmp_productType = _cursor.getString(_cursorIndexOfProductType);
        }
        final String _tmp_amsDiscountPercent;
        if (_cursor.isNull(_cursorIndexOfAmsDiscountPercent)) {
          _tmp_amsDiscountPercent = null;
        } else {
          _tmp_amsDiscountPercent = _cursor.getString(_cursorIndexOfAmsDiscountPercent);
        }
        final String _tmpBackorder;
        if (_cursor.isNull(_cursorIndexOfBackorder)) {
          _tmpBackorder = null;
        } else {
          _tmpBackorder = _cursor.getString(_cursorIndexOfBackorder);
        }
        final String _tmpStockQty;
        if (_cursor.isNull(_cursorIndexOfStockQty)) {
          _tmpStockQty = null;
        } else {
          _tmpStockQty = _cursor.getString(_cursorIndexOfStockQty);
        }
        final String _tmpRatingValue;
        if (_cursor.isNull(_cursorIndexOfRatingValue)) {
          _tmpRatingValue = null;
        } else {
          _tmpRatingValue = _cursor.getString(_cursorIndexOfRatingValue);
        }
        // The constructor order is the same as in getProductsRecent; swapping two arguments of the
        // same String type would still compile but put values into the wrong fields.
        _item = new RecentTableEntity(_tmpId,_tmpProductID,_tmp_onSale,_tmp_productSalePrice,_tmp_productPrice,_tmp_productAmsPrice,_tmp_taxStatus,_tmp_regularPrice,_tmp_mainDescription,_tmp_skuCode,_tmp_productName,_tmp_productShortDescription,_tmp_relatedProductId,_tmp_stockStatus,_tmp_productImage,_tmp_rating,_tmp_productType,_tmp_amsDiscountPercent,_tmpBackorder,_tmpStockQty,_tmpRatingValue);
        _result.add(_item);
      }
      // OK is recorded only once every matching row has been turned into an entity and added to
      // the result list.
      if(span != null) span.setStatus(SpanStatus.OK);
      return _result;
    }
    catch (Exception exception){
      if(span != null) {
        span.setStatus(SpanStatus.INTERNAL_ERROR);
        span.setThrowable(exception);
      }
      throw exception;
    }
    finally {
      // The finally block closes the cursor, finishes the span and returns the pooled query, in
      // that order, on both the success and the failure path.
      _cursor.close();
      if(span != null) span.finish();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters: every column is read and written directly as
  // an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
