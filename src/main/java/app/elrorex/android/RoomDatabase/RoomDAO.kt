/*
 * Room data access for cartTable: full and per-product reads, replacing inserts, single-row
 * deletes by primary key, and a full clear.
 */
package app.elrorex.android.RoomDatabase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RoomDAO {
    @Query("SELECT * FROM cartTable")
    fun getProducts(): List<CartTableEntity>

    /**
     * A null product_id compares as SQL NULL and matches no rows.
     */
    @Query("SELECT * FROM cartTable WHERE productID= :product_id")
    fun getParticularProducts(product_id: String?): List<CartTableEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProducts(cartTableEntity: CartTableEntity?)

    @Delete
    fun deleteProducts(cartTableEntity: CartTableEntity?)

    @Query("DELETE FROM cartTable")
    fun deleteTableCart()
}
