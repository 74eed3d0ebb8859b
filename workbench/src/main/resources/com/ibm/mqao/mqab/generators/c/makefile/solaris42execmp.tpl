%snm.o: %sdp
	$(CC) $(CFLAGS) %cop%inp%scd

