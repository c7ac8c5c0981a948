/*
 * Room data access for recentEntity rows, read whole or by productID; inserts replace on
 * primary-key conflict, and deleteTableCart empties the whole table.
 */
package app.elrorex.android.RoomDatabase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentRoomDAO {
    @Query("SELECT * FROM recentEntity")
    fun getProductsRecent(): List<RecentTableEntity>

    @Query("SELECT * FROM recentEntity WHERE productID= :productID")
    fun getParticularProducts(productID: String): List<RecentTableEntity>

    /**
     * An entity whose id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProducts(recentTableEntity: RecentTableEntity?)

    @Delete
    fun deleteProducts(recentTableEntity: RecentTableEntity?)

    @Query("DELETE FROM recentEntity")
    fun deleteTableCart()
}
