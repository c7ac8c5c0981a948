/*
 * Implements the cart data-access interface over a Room database, writing, deleting and reading
 * rows of the CartTable table and turning each row into a CartTableEntity and back. Writes go
 * through statement holders built once in the constructor and shared by every call, and each write
 * runs in its own transaction. Reads build a pooled query, walk the cursor and rebuild entities
 * one column at a time. Every public operation also opens a Sentry child span under the current
 * span when one exists, marks it OK or INTERNAL_ERROR, attaches any exception and finishes it in a
 * finally block. Two boolean fields are stored as 0/1 integers, _id as an integer and every other
 * field as nullable text.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDAO_Impl implements RoomDAO {
  // Database that every statement, transaction and query in this class runs against.
  private final RoomDatabase __db;

  // Reused insert statement. It binds all 25 entity fields to the placeholders in the same order
  // as the column list in its SQL.
  private final EntityInsertionAdapter<CartTableEntity> __insertionAdapterOfCartTableEntity;

  // Reused delete statement that matches rows by _id alone.
  private final EntityDeletionOrUpdateAdapter<CartTableEntity> __deletionAdapterOfCartTableEntity;

  // Statement that clears the whole table. Callers acquire it before use and release it
  // afterwards, so one compiled statement can be shared.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTableCart;

  // Builds the three statement holders up front. Each one only supplies its SQL text and binding
  // logic here, and no SQL runs until a DAO method uses it.
  public RoomDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartTableEntity = new EntityInsertionAdapter<CartTableEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a unique constraint is replaced rather than raising
        // an error. nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 sends NULL for
        // _id while one with id 12 sends 12. The 25 placeholders map one to one, in order, onto
        // the 25 listed columns.
        return "INSERT OR REPLACE INTO `CartTable` (`_id`,`Product_id`,`Product_Variation`,`Product_name`,`Product_image`,`Product_price`,`Product_Saleprice`,`Stock_quantity`,`Product_manage_stock`,`Product_soldIndividually`,`Product_status`,`Product_onsale`,`Product_quantity`,`Product_category`,`Product_parent_id`,`Product_rewards`,`Ams_Price_To_Display`,`_variationId`,`status`,`virtual`,`_productType`,`_amsDiscountPercentage`,`_regular_price`,`_productRating`,`_productDefault`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartTableEntity value) {
        // Slot 1 is the value that nullif compares against 0. It is bound as a long even though it
        // is read back as an int.
        stmt.bindLong(1, value.getId());
        // Each nullable string field binds an explicit NULL instead of passing null to bindString.
        // Slot numbers must stay in step with the column list in createQuery.
        if (value.getProductID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductID());
        }
        if (value.getProductVariation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductVariation());
        }
        // The getter spelled getProductNanme feeds the Product_name column in slot 4.
        if (value.getProductNanme() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductNanme());
        }
        if (value.getProductImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductImage());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductPrice());
        }
        if (value.getProductSaleprice() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductSaleprice());
        }
        if (value.getStockQuantity() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStockQuantity());
        }
        if (value.getProductManageStock() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductManageStock());
        }
        if (value.getProductSoldIndividually() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProductSoldIndividually());
        }
        if (value.getProductStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProductStatus());
        }
        // Product_onsale comes from a primitive boolean, so it is always written as 1 for true or
        // 0 for false and never as NULL.
        final int _tmp;
        _tmp = value.getProductOnsale() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.getProductQuantity() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProductQuantity());
        }
        if (value.getProductCategory() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProductCategory());
        }
        if (value.getProductParent_id() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProductParent_id());
        }
        if (value.getProductRewards() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProductRewards());
        }
        if (value.getAmsPriceToDisplay() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAmsPriceToDisplay());
        }
        if (value.getVariationId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getVariationId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStatus());
        }
        // virtual is a nullable Boolean and keeps three states: null binds NULL, true binds 1 and
        // false binds 0. The null check must come before unboxing, or unboxing a null would throw.
        final Integer _tmp_1;
        if (value.getVirtual() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getVirtual() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_1);
        }
        // Slots 21 to 25 follow the same null-or-string pattern for the last five columns in the
        // list.
        if (value.get_productType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.get_productType());
        }
        if (value.get_amsDiscountPercentage() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.get_amsDiscountPercentage());
        }
        if (value.getRegular_price() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getRegular_price());
        }
        if (value.get_productRating() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.get_productRating());
        }
        if (value.get_productDefault() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.get_productDefault());
        }
      }
    };
    // Delete holder. handle() binds one entity at a time into this single-placeholder statement.
    this.__deletionAdapterOfCartTableEntity = new EntityDeletionOrUpdateAdapter<CartTableEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CartTable` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartTableEntity value) {
        // Only _id is bound and every other field of the entity is ignored. An entity whose id
        // matches no row deletes nothing, and no error is raised.
        stmt.bindLong(1, value.getId());
      }
    };
    // Unconditional delete with no placeholders, so acquire needs no binding before the statement
    // runs.
    this.__preparedStmtOfDeleteTableCart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CartTable";
        return _query;
      }
    };
  }

  // Stores one cart row with insert-or-replace semantics, inside its own transaction and traced by
  // a Sentry span.
  @Override
  public void insertProducts(final CartTableEntity cartTableEntity) {
    // Sentry.getSpan() gives the span active on this thread, or null when no trace is running. In
    // that case no child span is made and every later status call is skipped by the null checks.
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_result = null;
    if (_sentry_tracingSpan!=null) {
        // All five DAO methods use the same operation name "db" and the same interface name as
        // description, so their spans differ only in timing and outcome.
        _sentry_result = _sentry_tracingSpan.startChild("db","app.elrorex.android.RoomDatabase.RoomDAO");
    }
    ISpan _sentry_tracingDatabase = _sentry_result;
    // Room's guard that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // beginTransaction and the endTransaction in finally must stay paired on the same thread, or
    // the database connection is left inside a transaction.
    __db.beginTransaction();
    try {
      // Insert binds the entity through the adapter's bind method and runs the INSERT OR REPLACE.
      __insertionAdapterOfCartTableEntity.insert(cartTableEntity);
      // Marks the work to be committed when endTransaction runs. If an exception skips this line,
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      // Records the failure on the span before the exception propagates, so the trace shows both
      // the error status and the exception.
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingDatabase.setThrowable(e);
      }
      // Rethrowing the caught Exception compiles here because the try block can throw only
      // unchecked exceptions. Callers see the original exception unchanged.
      throw e;
    } finally {
      // Commits or rolls back first, and only then finishes the span, so the span's duration
      // includes the commit.
      __db.endTransaction();
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.finish();
      }
    }
  }

  // Deletes the row whose _id equals the entity's id, in its own transaction and traced like the
  // other writes.
  @Override
  public void deleteProducts(final CartTableEntity cartTableEntity) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_result = null;
    if (_sentry_tracingSpan!=null) {
        _sentry_result = _sentry_tracingSpan.startChild("db","app.elrorex.android.RoomDatabase.RoomDAO");
    }
    ISpan _sentry_tracingDatabase = _sentry_result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() returns the number of rows deleted, and that count is discarded. Zero matching
      // rows is not treated as an error.
      __deletionAdapterOfCartTableEntity.handle(cartTableEntity);
      __db.setTransactionSuccessful();
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingDatabase.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.finish();
      }
    }
  }

  // Clears every row of CartTable in one transaction, using the shared prepared statement.
  @Override
  public void deleteTableCart() {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_result = null;
    if (_sentry_tracingSpan!=null) {
        _sentry_result = _sentry_tracingSpan.startChild("db","app.elrorex.android.RoomDatabase.RoomDAO");
    }
    ISpan _sentry_tracingDatabase = _sentry_result;
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and handed back only in finally, so
    // every path that acquires it also releases it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTableCart.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete on an empty table deletes zero rows and completes normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingDatabase.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.finish();
      }
      // Released last, after the transaction has ended and the span has finished, so no other
      // caller reuses the statement while this call still owns it.
      __preparedStmtOfDeleteTableCart.release(_stmt);
    }
  }

  // Reads every cart row and returns them as a new list. An empty table yields an empty list,
  // never null.
  @Override
  public List<CartTableEntity> getProducts() {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_result = null;
    if (_sentry_tracingSpan!=null) {
        _sentry_result = _sentry_tracingSpan.startChild("db","app.elrorex.android.RoomDatabase.RoomDAO");
    }
    ISpan _sentry_tracingDatabase = _sentry_result;
    // There is no ORDER BY, so rows come back in whatever order SQLite chooses, and callers should
    // not rely on insertion order.
    final String _sql = "SELECT * FROM CartTable";
    // Takes a pooled query object sized for zero bind arguments. It must be released in finally so
    // it returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it into memory first, and null means the query has
    // no cancellation signal. The cursor must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the loop, so the mapping does not
      // depend on the column order that SELECT * returns. A missing column makes the lookup throw,
      // which leads to the catch block.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_id");
      final int _cursorIndexOfProductVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_Variation");
      final int _cursorIndexOfProductNanme = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_name");
      final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_image");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_price");
      final int _cursorIndexOfProductSaleprice = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_Saleprice");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Stock_quantity");
      final int _cursorIndexOfProductManageStock = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_manage_stock");
      final int _cursorIndexOfProductSoldIndividually = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_soldIndividually");
      final int _cursorIndexOfProductStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_status");
      final int _cursorIndexOfProductOnsale = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_onsale");
      final int _cursorIndexOfProductQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_quantity");
      final int _cursorIndexOfProductCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_category");
      final int _cursorIndexOfProductParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_parent_id");
      final int _cursorIndexOfProductRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_rewards");
      final int _cursorIndexOfAmsPriceToDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "Ams_Price_To_Display");
      final int _cursorIndexOfVariationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_variationId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "virtual");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "_productType");
      final int _cursorIndexOfAmsDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "_amsDiscountPercentage");
      final int _cursorIndexOfRegularPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_regular_price");
      final int _cursorIndexOfProductRating = CursorUtil.getColumnIndexOrThrow(_cursor, "_productRating");
      final int _cursorIndexOfProductDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "_productDefault");
      // The list is presized to the cursor's row count, for example 3 rows gives capacity 3, so
      // adding items never grows the backing array.
      final List<CartTableEntity> _result = new ArrayList<CartTableEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CartTableEntity _item;
        final int _tmpId;
        // _id is read with getInt even though the insert binds it as a long, so the entity's int
        // id holds the stored key.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductID;
        // Each text column is checked with isNull first, so a NULL cell becomes a Java null rather
        // than whatever getString would return for it.
        if (_cursor.isNull(_cursorIndexOfProductID)) {
          _tmpProductID = null;
        } else {
          _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
        }
        final String _tmpProductVariation;
        if (_cursor.isNull(_cursorIndexOfProductVariation)) {
          _tmpProductVariation = null;
        } else {
          _tmpProductVariation = _cursor.getString(_cursorIndexOfProductVariation);
        }
        final String _tmpProductNanme;
        if (_cursor.isNull(_cursorIndexOfProductNanme)) {
          _tmpProductNanme = null;
        } else {
          _tmpProductNanme = _cursor.getString(_cursorIndexOfProductNanme);
        }
        final String _tmpProductImage;
        if (_cursor.isNull(_cursorIndexOfProductImage)) {
          _tmpProductImage = null;
        } else {
          _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
        }
        final String _tmpProductPrice;
        if (_cursor.isNull(_cursorIndexOfProductPrice)) {
          _tmpProductPrice = null;
        } else {
          _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
        }
        final String _tmpProductSaleprice;
        if (_cursor.isNull(_cursorIndexOfProductSaleprice)) {
          _tmpProductSaleprice = null;
        } else {
          _tmpProductSaleprice = _cursor.getString(_cursorIndexOfProductSaleprice);
        }
        final String _tmpStockQuantity;
        if (_cursor.isNull(_cursorIndexOfStockQuantity)) {
          _tmpStockQuantity = null;
        } else {
          _tmpStockQuantity = _cursor.getString(_cursorIndexOfStockQuantity);
        }
        final String _tmpProductManageStock;
        if (_cursor.isNull(_cursorIndexOfProductManageStock)) {
          _tmpProductManageStock = null;
        } else {
          _tmpProductManageStock = _cursor.getString(_cursorIndexOfProductManageStock);
        }
        final String _tmpProductSoldIndividually;
        if (_cursor.isNull(_cursorIndexOfProductSoldIndividually)) {
          _tmpProductSoldIndividually = null;
        } else {
          _tmpProductSoldIndividually = _cursor.getString(_cursorIndexOfProductSoldIndividually);
        }
        final String _tmpProductStatus;
        if (_cursor.isNull(_cursorIndexOfProductStatus)) {
          _tmpProductStatus = null;
        } else {
          _tmpProductStatus = _cursor.getString(_cursorIndexOfProductStatus);
        }
        // Product_onsale is not null-checked. Any nonzero integer reads as true, for example 1 or
        // 2, and 0 reads as false.
        final boolean _tmpProductOnsale;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfProductOnsale);
        _tmpProductOnsale = _tmp != 0;
        final String _tmpProductQuantity;
        if (_cursor.isNull(_cursorIndexOfProductQuantity)) {
          _tmpProductQuantity = null;
        } else {
          _tmpProductQuantity = _cursor.getString(_cursorIndexOfProductQuantity);
        }
        final String _tmpProductCategory;
        if (_cursor.isNull(_cursorIndexOfProductCategory)) {
          _tmpProductCategory = null;
        } else {
          _tmpProductCategory = _cursor.getString(_cursorIndexOfProductCategory);
        }
        final String _tmpProductParent_id;
        if (_cursor.isNull(_cursorIndexOfProductParentId)) {
          _tmpProductParent_id = null;
        } else {
          _tmpProductParent_id = _cursor.getString(_cursorIndexOfProductParentId);
        }
        final String _tmpProductRewards;
        if (_cursor.isNull(_cursorIndexOfProductRewards)) {
          _tmpProductRewards = null;
        } else {
          _tmpProductRewards = _cursor.getString(_cursorIndexOfProductRewards);
        }
        final String _tmpAmsPriceToDisplay;
        if (_cursor.isNull(_cursorIndexOfAmsPriceToDisplay)) {
          _tmpAmsPriceToDisplay = null;
        } else {
          _tmpAmsPriceToDisplay = _cursor.getString(_cursorIndexOfAmsPriceToDisplay);
        }
        final String _tmpVariationId;
        if (_cursor.isNull(_cursorIndexOfVariationId)) {
          _tmpVariationId = null;
        } else {
          _tmpVariationId = _cursor.getString(_cursorIndexOfVariationId);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // virtual keeps three states on the way back: NULL becomes null, 0 becomes false and any
        // other integer becomes true, mirroring the 1/0/NULL encoding used on insert.
        final Boolean _tmpVirtual;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVirtual)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVirtual);
        }
        if (_tmp_1 == null) {
          _tmpVirtual = null;
        } else {
          _tmpVirtual = _tmp_1 != 0;
        }
        final String _tmpProductType;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmpProductType = null;
        } else {
          _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
        }
        final String _tmp_amsDiscountPercentage;
        if (_cursor.isNull(_cursorIndexOfAmsDiscountPercentage)) {
          _tmp_amsDiscountPercentage = null;
        } else {
          _tmp_amsDiscountPercentage = _cursor.getString(_cursorIndexOfAmsDiscountPercentage);
        }
        final String _tmpRegular_price;
        if (_cursor.isNull(_cursorIndexOfRegularPrice)) {
          _tmpRegular_price = null;
        } else {
          _tmpRegular_price = _cursor.getString(_cursorIndexOfRegularPrice);
        }
        final String _tmp_productRating;
        if (_cursor.isNull(_cursorIndexOfProductRating)) {
          _tmp_productRating = null;
        } else {
          _tmp_productRating = _cursor.getString(_cursorIndexOfProductRating);
        }
        final String _tmp_productDefault;
        if (_cursor.isNull(_cursorIndexOfProductDefault)) {
          _tmp_productDefault = null;
        } else {
          _tmp_productDefault = _cursor.getString(_cursorIndexOfProductDefault);
        }
        // Arguments are positional and must follow the CartTableEntity constructor's parameter
        // order, which matches the column order in the insert SQL.
        _item = new CartTableEntity(_tmpId,_tmpProductID,_tmpProductVariation,_tmpProductNanme,_tmpProductImage,_tmpProductPrice,_tmpProductSaleprice,_tmpStockQuantity,_tmpProductManageStock,_tmpProductSoldIndividually,_tmpProductStatus,_tmpProductOnsale,_tmpProductQuantity,_tmpProductCategory,_tmpProductParent_id,_tmpProductRewards,_tmpAmsPriceToDisplay,_tmpVariationId,_tmpStatus,_tmpVirtual,_tmpProductType,_tmp_amsDiscountPercentage,_tmpRegular_price,_tmp_productRating,_tmp_productDefault);
        _result.add(_item);
      }
      // The span is marked OK only after every row has been mapped, so a failure partway through
      // the cursor is reported as INTERNAL_ERROR instead.
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingDatabase.setThrowable(e);
      }
      throw e;
    } finally {
      // Cleanup order: close the cursor, finish the span, then return the query object to its
      // pool. This runs on success and on failure alike.
      _cursor.close();
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.finish();
      }
      _statement.release();
    }
  }

  // Returns every cart row whose Product_id equals the given id. The result is a list because the
  // query has no uniqueness filter, and several variations can share one product id.
  @Override
  public List<CartTableEntity> getParticularProducts(final String product_id) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_result = null;
    if (_sentry_tracingSpan!=null) {
        _sentry_result = _sentry_tracingSpan.startChild("db","app.elrorex.android.RoomDatabase.RoomDAO");
    }
    ISpan _sentry_tracingDatabase = _sentry_result;
    // SQLite column names are case-insensitive, so product_id here matches the Product_id column.
    // A NULL bound for a null argument never satisfies "=", so a null product_id gives an empty
    // list.
    final String _sql = "SELECT * FROM CartTable Where product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions are 1-based, so the single placeholder is argument 1.
    int _argIndex = 1;
    if (product_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_id);
    }
    // Same guard as the writes, checked only after binding and before the query runs.
    __db.assertNotSuspendingTransaction();
    // Same uncopied cursor with no cancellation signal as getProducts. Closing it and releasing
    // the pooled statement happen in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup and row mapping from here on repeat getProducts exactly. A change to the
      // table's columns must be applied to both methods and to the insert adapter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_id");
      final int _cursorIndexOfProductVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_Variation");
      final int _cursorIndexOfProductNanme = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_name");
      final int _cursorIndexOfProductImage = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_image");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_price");
      final int _cursorIndexOfProductSaleprice = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_Saleprice");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Stock_quantity");
      final int _cursorIndexOfProductManageStock = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_manage_stock");
      final int _cursorIndexOfProductSoldIndividually = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_soldIndividually");
      final int _cursorIndexOfProductStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_status");
      final int _cursorIndexOfProductOnsale = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_onsale");
      final int _cursorIndexOfProductQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_quantity");
      final int _cursorIndexOfProductCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_category");
      final int _cursorIndexOfProductParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_parent_id");
      final int _cursorIndexOfProductRewards = CursorUtil.getColumnIndexOrThrow(_cursor, "Product_rewards");
      final int _cursorIndexOfAmsPriceToDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "Ams_Price_To_Display");
      final int _cursorIndexOfVariationId = CursorUtil.getColumnIndexOrThrow(_cursor, "_variationId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "virtual");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "_productType");
      final int _cursorIndexOfAmsDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "_amsDiscountPercentage");
      final int _cursorIndexOfRegularPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "_regular_price");
      final int _cursorIndexOfProductRating = CursorUtil.getColumnIndexOrThrow(_cursor, "_productRating");
      final int _cursorIndexOfProductDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "_productDefault");
      final List<CartTableEntity> _result = new ArrayList<CartTableEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CartTableEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProductID;
        if (_cursor.isNull(_cursorIndexOfProductID)) {
          _tmpProductID = null;
        } else {
          _tmpProductID = _cursor.getString(_cursorIndexOfProductID);
        }
        final String _tmpProductVariation;
        if (_cursor.isNull(_cursorIndexOfProductVariation)) {
          _tmpProductVariation = null;
        } else {
          _tmpProductVariation = _cursor.getString(_cursorIndexOfProductVariation);
        }
        final String _tmpProductNanme;
        if (_cursor.isNull(_cursorIndexOfProductNanme)) {
          _tmpProductNanme = null;
        } else {
          _tmpProductNanme = _cursor.getString(_cursorIndexOfProductNanme);
        }
        final String _tmpProductImage;
        if (_cursor.isNull(_cursorIndexOfProductImage)) {
          _tmpProductImage = null;
        } else {
          _tmpProductImage = _cursor.getString(_cursorIndexOfProductImage);
        }
        final String _tmpProductPrice;
        if (_cursor.isNull(_cursorIndexOfProductPrice)) {
          _tmpProductPrice = null;
        } else {
          _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
        }
        final String _tmpProductSaleprice;
        if (_cursor.isNull(_cursorIndexOfProductSaleprice)) {
          _tmpProductSaleprice = null;
        } else {
          _tmpProductSaleprice = _cursor.getString(_cursorIndexOfProductSaleprice);
        }
        final String _tmpStockQuantity;
        if (_cursor.isNull(_cursorIndexOfStockQuantity)) {
          _tmpStockQuantity = null;
        } else {
          _tmpStockQuantity = _cursor.getString(_cursorIndexOfStockQuantity);
        }
        final String _tmpProductManageStock;
        if (_cursor.isNull(_cursorIndexOfProductManageStock)) {
          _tmpProductManageStock = null;
        } else {
          _tmpProductManageStock = _cursor.getString(_cursorIndexOfProductManageStock);
        }
        final String _tmpProductSoldIndividually;
        if (_cursor.isNull(_cursorIndexOfProductSoldIndividually)) {
          _tmpProductSoldIndividually = null;
        } else {
          _tmpProductSoldIndividually = _cursor.getString(_cursorIndexOfProductSoldIndividually);
        }
        final String _tmpProductStatus;
        if (_cursor.isNull(_cursorIndexOfProductStatus)) {
          _tmpProductStatus = null;
        } else {
          _tmpProductStatus = _cursor.getString(_cursorIndexOfProductStatus);
        }
        final boolean _tmpProductOnsale;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfProductOnsale);
        // As in getProducts, a nonzero stored value reads as true and 0 reads as false.
        _tmpProductOnsale = _tmp != 0;
        final String _tmpProductQuantity;
        if (_cursor.isNull(_cursorIndexOfProductQuantity)) {
          _tmpProductQuantity = null;
        } else {
          _tmpProductQuantity = _cursor.getString(_cursorIndexOfProductQuantity);
        }
        final String _tmpProductCategory;
        if (_cursor.isNull(_cursorIndexOfProductCategory)) {
          _tmpProductCategory = null;
        } else {
          _tmpProductCategory = _cursor.getString(_cursorIndexOfProductCategory);
        }
        final String _tmpProductParent_id;
        if (_cursor.isNull(_cursorIndexOfProductParentId)) {
          _tmpProductParent_id = null;
        } else {
          _tmpProductParent_id = _cursor.getString(_cursorIndexOfProductParentId);
        }
        final String _tmpProductRewards;
        if (_cursor.isNull(_cursorIndexOfProductRewards)) {
          _tmpProductRewards = null;
        } else {
          _tmpProductRewards = _cursor.getString(_cursorIndexOfProductRewards);
        }
        final String _tmpAmsPriceToDisplay;
        if (_cursor.isNull(_cursorIndexOfAmsPriceToDisplay)) {
          _tmpAmsPriceToDisplay = null;
        } else {
          _tmpAmsPriceToDisplay = _cursor.getString(_cursorIndexOfAmsPriceToDisplay);
        }
        final String _tmpVariationId;
        if (_cursor.isNull(_cursorIndexOfVariationId)) {
          _tmpVariationId = null;
        } else {
          _tmpVariationId = _cursor.getString(_cursorIndexOfVariationId);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final Boolean _tmpVirtual;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVirtual)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfVirtual);
        }
        // Compact form of the three-state decoding used in getProducts, with the same result: null
        // stays null, 0 becomes false and anything else becomes true.
        _tmpVirtual = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpProductType;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmpProductType = null;
        } else {
          _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
        }
        final String _tmp_amsDiscountPercentage;
        if (_cursor.isNull(_cursorIndexOfAmsDiscountPercentage)) {
          _tmp_amsDiscountPercentage = null;
        } else {
          _tmp_amsDiscountPercentage = _cursor.getString(_cursorIndexOfAmsDiscountPercentage);
        }
        final String _tmpRegular_price;
        if (_cursor.isNull(_cursorIndexOfRegularPrice)) {
          _tmpRegular_price = null;
        } else {
          _tmpRegular_price = _cursor.getString(_cursorIndexOfRegularPrice);
        }
        final String _tmp_productRating;
        if (_cursor.isNull(_cursorIndexOfProductRating)) {
          _tmp_productRating = null;
        } else {
          _tmp_productRating = _cursor.getString(_cursorIndexOfProductRating);
        }
        final String _tmp_productDefault;
        if (_cursor.isNull(_cursorIndexOfProductDefault)) {
          _tmp_productDefault = null;
        } else {
          _tmp_productDefault = _cursor.getString(_cursorIndexOfProductDefault);
        }
        // Same positional constructor call as getProducts. Argument order must track the entity's
        // constructor.
        _item = new CartTableEntity(_tmpId,_tmpProductID,_tmpProductVariation,_tmpProductNanme,_tmpProductImage,_tmpProductPrice,_tmpProductSaleprice,_tmpStockQuantity,_tmpProductManageStock,_tmpProductSoldIndividually,_tmpProductStatus,_tmpProductOnsale,_tmpProductQuantity,_tmpProductCategory,_tmpProductParent_id,_tmpProductRewards,_tmpAmsPriceToDisplay,_tmpVariationId,_tmpStatus,_tmpVirtual,_tmpProductType,_tmp_amsDiscountPercentage,_tmpRegular_price,_tmp_productRating,_tmp_productDefault);
        _result.add(_item);
      }
      // OK is recorded only once the whole cursor has been mapped without an exception.
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingDatabase.setThrowable(e);
      }
      // Error path: the span carries the exception, and the caller receives it unchanged.
      throw e;
    } finally {
      // Cursor is closed before the span finishes, and the pooled query is released last so it can
      // be reused.
      _cursor.close();
      if (_sentry_tracingDatabase != null) {
        _sentry_tracingDatabase.finish();
      }
      _statement.release();
    }
  }

  // Returns an empty list because every column here maps directly to int, boolean or String, so no
  // type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
