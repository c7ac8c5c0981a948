package app.elrorex.android.RoomDatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each insert with id 0 gets a new generated id.
 */
@Entity(tableName = "demoTable")
data class DemoTable(
        @PrimaryKey(autoGenerate = true) val id: Int,
        @ColumnInfo(name = "productID") val productID: String
)
